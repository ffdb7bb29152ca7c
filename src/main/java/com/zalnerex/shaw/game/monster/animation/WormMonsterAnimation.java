/*
 * While dieAnim is set, each key-frame lookup replaces the base frame with one texture loaded at
 * construction, skipping the base flip.
 */
package com.zalnerex.shaw.game.monster.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.sydavan.gdx.utils.Tools;

public class WormMonsterAnimation extends MonsterAnimation{
	
	TextureRegion dieRegion = new TextureRegion(Tools.loadTexture("object/g0over.png"));

	public WormMonsterAnimation(TextureRegion region, Integer count) {
		super(region, count);
	}

	@Override
	protected void dieFrame() {
		if(dieAnim){
			textureRegion = dieRegion;
		}
	}

}
