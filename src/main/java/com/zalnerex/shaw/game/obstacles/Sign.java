/*
 * A map sign that shows its tip text in the game UI when the player's foot sensor lands on it. Its
 * kinematic box body takes this actor's size. Two fields gate the popup: bTip blocks repeats until
 * that contact ends, and time, advanced in act, requires at least two seconds between popups.
 * Monsters touching the sign are layered above it, and contacts with non-player bodies are
 * disabled.
 */
package com.zalnerex.shaw.game.obstacles;

import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.monster.MonsterBasis;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.ui.Tip;
import com.zalnerex.shaw.tiled.utils.LeMapProperties;
import com.zalnerex.shaw.widget.Box2DBasisActor;
import com.sydavan.gdx.utils.UIUtils;

public class Sign extends Box2DBasisActor implements Collisionable {
    Image image;
    boolean bTip;
    String tip;
    /**
     * Starts at 3 so that the very first landing already passes the two-second check.
     */
    float time = 3;
    public Sign(TextureMapObject object) {
        addActor(image = new Image(object.getTextureRegion()));
        setSize(image.getWidth(), image.getHeight());
        setPosition(object.getX(), object.getY());

        body = LeBox2DBody.createBox(this,
                new FixtureInfo("obstaclesFixture"),
                BodyDef.BodyType.KinematicBody,
                false);
        body.setUserData(this);

        // A missing property gives an empty tip.
        tip = LeMapProperties.getString(object,"提示", "");
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        time += delta;
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor playerActor) {
        // 只处理玩家脚下感应器的碰撞
        if (LeBox2DWorldListener.haveTheFixture( contact.getFixtureA(), contact.getFixtureB(), "playerDownFixture")) {

            // The contact is disabled only when a popup is shown; other player contacts, including
            // repeat landings within the two seconds, stay enabled.
            if (contactState == ContactClassification.ContactState.beginContact && bTip == false && time >= 2) {
                time = 0;
                Tip tipObtain = (Tip) UIUtils.obtain(Tip.class);
                tipObtain.setTip(tip);
                playerActor.gameUI.changeSecondaryUI(tipObtain);
                // 断开本次碰撞
                contact.setEnabled(false);
                bTip = true;
            }
            if (contactState == ContactClassification.ContactState.endContact) {
                bTip = false;
            }
        }
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object userData) {
        contact.setEnabled(false);
        // A monster is placed one index above the sign so it draws in front of it.
        if(userData instanceof MonsterBasis){
            ((MonsterBasis)userData).setZIndex(getZIndex() + 1);
        }
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {
        contact.setEnabled(false);
    }
}
