/*
 * Adds a death look to AnimationModel: after the base picks a key frame, dieFrame replaces it
 * while the dieAnim flag is set; dieAnim and normalAnim toggle that flag.
 */
package com.zalnerex.shaw.game.monster.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnerex.shaw.game.animation.AnimationModel;

public class MonsterAnimation extends AnimationModel{

	public MonsterAnimation(TextureRegion region, Integer count) {
		super(region, count);
	}
	
	protected boolean dieAnim;
	
	@Override
	protected void getKeyFrame() {
		super.getKeyFrame();
		
		dieFrame();
	}
	
	/** 死亡帧在最后一帧*/
	protected void dieFrame(){
		if(dieAnim){
			textureRegion = animation.getKeyFrames()[animation.getKeyFrames().length - 1];
			setFilpX(true);
		}
	}
	
	public void dieAnim(){
		dieAnim = true;
	}
	
	public void normalAnim(){
		dieAnim = false;
	}
}
