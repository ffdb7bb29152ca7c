/*
 * While dieAnim is set, each key-frame lookup swaps the base frame for one fixed texture loaded at
 * construction, without the base flip.
 */
package com.zalnerex.shaw.game.monster.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.sydavan.gdx.utils.Tools;

public class IronBeetleMonsterAnimation extends MonsterAnimation{
	
	TextureRegion dieRegion = new TextureRegion(Tools.loadTexture("object/g7over.png"));

	public IronBeetleMonsterAnimation(TextureRegion region, Integer count) {
		super(region, count);
	}

	@Override
	protected void dieFrame() {
		if(dieAnim){
			textureRegion = dieRegion;
		}
	}

}
