/*
 * Snail monster that patrols like its parent but curls up when hurt. A first hurt switches the
 * animation to its hurt state and, three seconds later, back toward normal; a second hurt during
 * that time kills it. While curled it does not move, and a player contact counts only as a stomp
 * from the player's down sensor; all other contacts are disabled.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.monster.animation.SnailMonsterAnimation;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.sydavan.gdx.audio.SoundManager;

public class SnailMonster extends PatrolGroundMonsterActor {
	public SnailMonster(CellInfo cellInfo) {
		super(cellInfo);
		// With dieDrop set, the parent's collision(Object) disables non-bullet contacts once the
		// snail is dead.
		dieDrop = true;
	}

	/**
	 * Initialised after the parent constructor has run, so it holds whatever animation that
	 * constructor assigned.
	 */
	SnailMonsterAnimation snailMonsterAnimation = (SnailMonsterAnimation) monsterAnimation;

	@Override
	protected void update() {
		if (isDie())
			return;
		// Any animation state other than normel freezes the body, including the curled and
		// recovering states.
		if (snailMonsterAnimation.currentState != SnailMonsterAnimation.normel) {
			if (body != null) {
				// 暂停移动
				body.setLinearVelocity(0, 0);
			}
		} else {
			super.update();
		}
	}

	@Override
	public void hurt() {
		// The second hurt while still curled cancels the pending recovery action before dying.
		if (((SnailMonsterAnimation) monsterAnimation).currentState == SnailMonsterAnimation.hurt) {
			// 那么直接怪物挂了
			clearActions();
			setDie(true);
		} else {
			hurt = true;
			// 再缩回去变成正常活动状态
			addAction(Actions.delay(3, Actions.run(new Runnable() {
				@Override
				public void run() {
					hurt = false;
					((SnailMonsterAnimation) monsterAnimation).changeState(SnailMonsterAnimation.hurt2Normel);
				}
			})));
			// 变成缩成一团状态
			((SnailMonsterAnimation) monsterAnimation).changeState(SnailMonsterAnimation.hurt);

		}
	}

	@Override
	public void killWithPlayerNiubility() {
		clearActions();
		setDie(true);
	}

	/** 受伤后缩成一团期间为 true */
	boolean hurt;

	@Override
	public void collision(Contact contact, ContactClassification.ContactState condition, PlayerActor playerActor) {
		if (isDie())
			return;
		if (hurt) {
			// A stomp needs the player's down sensor touching and a negative player x velocity; it
			// then calls hurt, which kills a curled snail.
			if (LeBox2DWorldListener.beginContactWith(contact, condition, "playerDownSensorFixture") != null
					&& playerActor.getBody().getLinearVelocity().x < 0) {
				SoundManager.playSound("sounds/trampleMonster");
				playerActor.touchMonster();
				hurt();
			} else
				contact.setEnabled(false);
		} else
			super.collision(contact, condition, playerActor);
	}
}
