/*
 * A monster with only a kinematic box body at 80 percent of the actor size, centred on the actor;
 * collision, hurt, kill and update do nothing, so the body stays where it is created.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.tiled.utils.CellInfo;

/** 蜘蛛 */
public class Spider extends MonsterBasis {

    public Spider(CellInfo cellInfo) {
        super(cellInfo);
        originalLocation = new Vector2();
        originalLocation.set(getX(), getY());
    }

    @Override
    public void bodyInstance(float bodyDuration) {
        // The box is centred on the actor's centre; being kinematic, it is not moved by gravity or
        // by contacts.
        body = LeBox2DBody.createBox(getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f, getWidth() * 0.8f,
                getHeight() * 0.8f, fixtureInfo, BodyDef.BodyType.KinematicBody, false);
        body.setUserData(this);
    }

    Vector2 originalLocation;

    @Override
    public void collision(Contact contact, ContactClassification.ContactState condition, Object object) {

    }

    @Override
    public void hurt() {

    }

    @Override
    public void killWithPlayerNiubility() {

    }

    @Override
    protected void update() {

    }
}
