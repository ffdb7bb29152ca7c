/*
 * Ends the game through the player's game UI with gameOver(true) when a living player touches it,
 * and disables contacts with everything else. It adds a second animation on top of the inherited
 * one and sizes its body from the animation at twice its height.
 */
package com.zalnerex.shaw.game.obstacles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Contact;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.animation.AnimationModel;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.sydavan.gdx.utils.Tools;

public class Flag extends OrganBasis {
    AnimationModel flagAnimationModel;
    public Flag(CellInfo cellInfo) {
        super(cellInfo);

        addActor(flagAnimationModel = new AnimationModel(new TextureRegion(Tools.loadTexture("flag1.png")), 2));
        // Each frame of the added flag animation lasts 0.2 seconds.
        flagAnimationModel.getAnimation().setFrameDuration(0.2f);
        flagAnimationModel.setPosition(57, -85);
        updatePositionFromActor = true;
        setOffsetVector2(0, -animationModel.getHeight() * 0.7f);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor playerActor) {
        if (!playerActor.isDie()) playerActor.gameUI.gameOver(true);
    }

    @Override
    public void bodyInstance(float delta) {
        // The size is set before super.bodyInstance so that the base sees twice the animation's
        // height.
        setSize(animationModel.getWidth(), animationModel.getHeight() * 2);
        super.bodyInstance(delta);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {
        contact.setEnabled(false);
    }
}
