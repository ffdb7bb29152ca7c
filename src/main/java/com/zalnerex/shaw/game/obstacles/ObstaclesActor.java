/*
 * A hazard that hurts the player while the two overlap. The first player contact stores the
 * player, and from then on act compares their bounds every frame and calls setHurt while show is
 * true. For cell ID objSunkens15 it adds a ground image, hides the animation model, and in
 * bodyInstance slides that model left and back on a loop. show is false during the retracted part
 * of the loop, and draw clips a second texture to follow the slide.
 */
package com.zalnerex.shaw.game.obstacles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.utils.Tools;

public class ObstaclesActor extends OrganBasis {

    Image base;
    /**
     * Set by the player collision and never cleared, so the overlap check keeps running every
     * frame after the first contact.
     */
    PlayerActor playerActor;
    Texture ciImage;
    boolean show = true;
    public ObstaclesActor(CellInfo cellInfo) {
        super(cellInfo);
        setUpdatePositionFromActor(true);

        if(cellInfo.getID() == TiledID.objSunkens15){
            // 仿真地面
            addActor(base = G2dUtils.createActor("object/da15_0.png"));
            ciImage = Tools.loadTexture("object/da15.png");
            animationModel.setVisible(false);
        }
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();

        if(cellInfo.getID() == TiledID.objSunkens15){
            batch.setColor(color.r,color.g,color.b,color.a * parentAlpha);
            // The drawn strip starts at the model's distance from 0 and keeps the rest of the
            // texture. With the model at x = -50 on a 200-wide texture, columns 50 to 199 are
            // drawn at the actor's x.
            float ciX = Math.abs(animationModel.getX());
            batch.draw(new TextureRegion(ciImage, (int) ciX, 0, (int) (ciImage.getWidth() - ciX), ciImage.getHeight())
                    , getX(), getY() + 27 - ciImage.getHeight() * 0.5f );
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        if(getZIndex() != 1) setZIndex(1);
        if(playerActor != null && show && Tools.isIntersection(this,playerActor)){
            // The sound plays only in the normal health state, but setHurt is called on every
            // frame the two overlap.
            if(playerActor.healthState == PlayerActor.HEALTH_NORMAL){
                SoundManager.playSound("sounds/collisionSunkens");
            }

            playerActor.setHurt();
        }

        super.act(delta);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        toBack();
    }

    @Override
    public void bodyInstance(float delta) {
        if(cellInfo.getID() == TiledID.objSunkens15){
            animationModel.clearActions();
            animationModel.setPosition(0, 0);
            // One cycle lasts 2.7 seconds: a 0.5 s wait, a 1 s slide to -0.62 of the width, show
            // off, a 1 s wait, a 0.2 s slide back, then show on.
            animationModel.addAction(Actions.forever(
                    Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.moveTo(-animationModel.getWidth() * 0.62f,0,1),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            show = false;
                        }
                    }),
                    Actions.delay(1),
                    Actions.moveTo(0,0,0.2f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            show = true;
                        }
                    })
            )
            ));
        }

        setSize(animationModel.getWidth() * 0.8f,animationModel.getHeight() * 0.8f);
        super.bodyInstance(delta);
        toBack();
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor playerActor) {
        this.playerActor = playerActor;
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {

    }
}
