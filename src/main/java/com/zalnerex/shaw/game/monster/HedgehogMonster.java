/*
 * A patrolling ground monster that cannot be trampled: any player touch hurts the player, unless
 * the monster is already dead or the player's niubilityKillMonster check kills it first.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.physics.box2d.Contact;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;

public class HedgehogMonster extends PatrolGroundMonsterActor{

    public HedgehogMonster(CellInfo cellInfo) {
        super(cellInfo);
        dieDrop = true;
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor player) {
        contact.setEnabled(false);
        if (die) {
            return;
        }
        if (player.niubilityKillMonster()) {
            killWithPlayerNiubility();
            return;
        }

        // Only beginContact hurts, so one touch calls setHurt once, not on every step.
        if (contactState == ContactClassification.ContactState.beginContact)
            player.setHurt();
    }

    @Override
    public void hurt() {
        setDie(true);
    }
}
