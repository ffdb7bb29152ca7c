/*
 * Pooled brick fragment. init loads a fragment texture, shows one randomly chosen tile, and
 * schedules a fade that returns the actor to the Pools pool. reset then frees its body and
 * detaches the actor. The only contacts it handles are those with monster fixtures, which it
 * disables so fragments pass through monsters.
 */
package com.zalnerex.shaw.game.brick;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.widget.Box2DBasisModel;
import com.sydavan.gdx.utils.Tools;

public class BrickBatActor extends Box2DBasisModel implements Pool.Poolable, Collisionable {
    Image image;

    public BrickBatActor() {
        zaiactorchulepingmubujinxingdestory = true;
    }

    public void init(int id) {
        // Id 3 loads texture 18. Any other id loads its own number, so id 1 loads brickdat1.png.
        Texture texture = Tools.loadTexture("object/brickdat" + (id == 3 ? 18 : id) + ".png");
        // The count passed is the longer side divided by 30 and truncated. For a 120x30 texture
        // that gives 4 tiles.
        TextureRegion[] regions = Tools.split(texture, (int) (Math.max(texture.getWidth(), texture.getHeight()) / 30f));
        TextureRegionDrawable drawable = new TextureRegionDrawable(regions[MathUtils.random(regions.length - 1)]);
        addActor(image = new Image(drawable));
        setSize(image.getWidth(), image.getHeight());
        setOrigin(Align.center);
        // Alpha returns to 1 because a reused pooled actor may still carry the faded colour from
        // its last use.
        setColor(1, 1, 1, 1);
        // The fragment stays visible for 2 s, fades out over 0.5 s, and is then freed to the pool,
        // which calls reset.
        addAction(Actions.delay(2f, Actions.sequence(Actions.alpha(0, 0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                Pools.free(BrickBatActor.this);
            }
        }))));
    }



    @Override
    public void updateSize() {
        setSize(image.getWidth(), image.getHeight());
        if (body != null) {
            // Fragments fall at twice the world's gravity.
            body.setGravityScale(2f);
        }
    }


    @Override
    public void reset() {
        setPosition(-999, -999);
        body.setUserData(this);
        LeBox2DWorld.freeBodies(body);
        // clear removes the old image and actions, so the next init does not stack a second image
        // on this actor.
        this.clear();
        this.remove();
    }

    @Override
    public void bodyDestory(float frames) {

    }

    @Override
    public void bodyInstance(float frames) {

    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state) {

    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, PlayerActor playerActor) {

    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, Object userData) {
        if (LeBox2DWorldListener.haveTheFixture(contact.getFixtureA(), contact.getFixtureB(), "monsterFixture")) {
            contact.setEnabled(false);
            // Also sends the fragment behind its sibling actors in draw order.
            toBack();
        }
    }
}
