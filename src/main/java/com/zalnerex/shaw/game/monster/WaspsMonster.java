/*
 * A monster that rises at a constant speed until it dies; any hurt sets it dead, and after that
 * collision disables its contacts.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.physics.box2d.Contact;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.tiled.utils.CellInfo;

/**
 * 马蜂
 * */
public class WaspsMonster extends MonsterBasis{

	public WaspsMonster(CellInfo cellInfo) {
		super(cellInfo);
	}

	@Override
	protected void update() {
		if(isDie())return;
		
		// Resetting velocity each update overrides whatever gravity or contacts changed since the
		// last one.
		if(body != null)body.setLinearVelocity(0, 2.5f);
	}

	@Override
	public void collision(Contact contact, ContactClassification.ContactState state) {
		
	}
	
	@Override
	public void bodyInstance(float delta) {
		// The size is cut to 60% by 80% of the animation before super.bodyInstance runs, so
		// anything it sizes from the actor sees the smaller size.
		setSize(animationModel.getWidth() * 0.6f, animationModel.getHeight() * 0.8f);
		super.bodyInstance(delta);
	}

	@Override
	public void collision(Contact contact, ContactClassification.ContactState state, Object obj) {
		if(die){
			contact.setEnabled(false);
		}
	}

	@Override
	public void killWithPlayerNiubility() {
		hurt();
	}

	@Override
	public void hurt() {
		setDie(true);
	}
}
