/*
 * Contract for Box2D contact callbacks. Its overloads take no partner, a PlayerActor partner, or
 * any other user-data object as the partner.
 */
package com.zalnerex.shaw.game.able;

import com.badlogic.gdx.physics.box2d.Contact;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.player.PlayerActor;

public interface Collisionable {
    public void collision(Contact contact, ContactClassification.ContactState state);

    public void collision(Contact contact, ContactClassification.ContactState state, PlayerActor playerActor);

    public void collision(Contact contact, ContactClassification.ContactState state, Object userData);

}
