/*
 * Picks the snail's frame from currentState: the base walk cycle, a hit animation played forward,
 * the same animation reversed back to walking, or its last frame held for death. changeState
 * records the old state and zeroes stateTime, so each state's animation starts from the beginning.
 */
package com.zalnerex.shaw.game.monster.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.sydavan.gdx.utils.Tools;

/**
 * 蜗牛动画
 * */
public class SnailMonsterAnimation extends MonsterAnimation{
	
	public static final int normel = 0;
	public static final int hurt = 1;
	public static final int hurt2Normel = 2;
	public static final int die = 3;
	
	public int oldState = 0;
	public int currentState = 0;
	
	Animation<TextureRegion> beHitAnimation ;
	
	public SnailMonsterAnimation(TextureRegion region, Integer count) {
		super(region, count);
		
		Texture beHitTexture = Tools.loadTexture("object/g3over.png");
		float max = Math.max(beHitTexture.getWidth(), beHitTexture.getHeight());
		beHitAnimation = new Animation<TextureRegion>(0.1f, Tools.split(Tools.loadTexture("object/g3over.png"), (int)(max /101)));
		beHitAnimation.setPlayMode(Animation.PlayMode.NORMAL);
	}

	@Override
	protected void getKeyFrame() {
		switch (currentState) {
		case hurt:
			beHitAnimation.setPlayMode(Animation.PlayMode.NORMAL);
			// With looping off, the forward hit animation stops on its last frame until another
			// state is set.
			textureRegion = beHitAnimation.getKeyFrame(stateTime,false);
			break;
		case hurt2Normel:
			beHitAnimation.setPlayMode(Animation.PlayMode.REVERSED);
			textureRegion = beHitAnimation.getKeyFrame(stateTime,false);
			// When the reversed play ends, the state returns to normel, which also resets
			// stateTime for the walk cycle.
			if(beHitAnimation.isAnimationFinished(stateTime)){
				changeState(normel);
			}
			break;
		case die:
			textureRegion = beHitAnimation.getKeyFrames()[beHitAnimation.getKeyFrames().length - 1];
			break;
		case normel:
			// Only this branch reaches dieFrame, through the base lookup, so dieAnim switches the
			// state to die only while in normel.
			super.getKeyFrame();
			break;
		}
	}
	
	public void changeState(int state){
		oldState = currentState;
		currentState = state;
		stateTime = 0;
	}

	@Override
	public void dieAnim() {
		super.dieAnim();
	}
	
	@Override
	protected void dieFrame() {
		if(dieAnim){
			changeState(die);
			textureRegion = beHitAnimation.getKeyFrames()[beHitAnimation.getKeyFrames().length - 1];
		}
	}
}
