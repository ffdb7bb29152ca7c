/*
 * Places a spinning wheel with a static circular sensor body; a player recorded by that sensor is
 * hurt on each frame that Tools.isIntersection reports the wheel and the player overlapping.
 */
package com.zalnerex.shaw.game.obstacles;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.utils.Tools;

public class ToothedWheel extends OrganBasis {

    PlayerActor playerActor;

    public ToothedWheel(CellInfo cellInfo) {
        super(cellInfo);
        LeFixedActions.forverRotate(this, 3);

    }

    @Override
    public void act(float delta) {
        if (playerActor != null && Tools.isIntersection(this, playerActor)) {
            playerActor.setHurt();
        }
        super.act(delta);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor playerActor) {
        // The player is stored on every contact state and never cleared, so the intersection test
        // in act alone decides damage.
        this.playerActor = playerActor;
    }

    @Override
    public void bodyInstance(float delta) {
        // A static sensor circle centred on the actor, sized from 0.85 of the width.
        fixtureInfo.isSensor = true;
        body = LeBox2DBody.createCircle(getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f,
                getWidth() * 0.85f, fixtureInfo, BodyDef.BodyType.StaticBody, false);
        body.setUserData(this);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {
    }
}
