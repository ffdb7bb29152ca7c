/*
 * Ready-made scene2d animations and touch effects, so the same Action chains need not be rebuilt
 * by hand. Methods that return an Action leave attaching it to the caller, while methods taking an
 * Actor add the chain to it directly. Some of them also set the actor's origin, scale or rotation
 * first. The open and close screen effects come in two forms: one acts on an actor, the other
 * returns a chain that ends in an optional follow-up action.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/** 一些写好的action, 不想每次都重复写*/
public class LeFixedActions {
	
	/**
	 * 反复闪动消失
	 * */
	public static Action flashingDisappear(float during, int times, Runnable run){
		
		// A null callback becomes a no-op so the chain can always end with Actions.run.
		if(run == null){
			run = new Runnable() {
				
				@Override
				public void run() {
					
				}
			};
		}
		
		// After waiting `during` seconds, each repeat fades out and back in over 0.3s, so times =
		// 3 flashes for 0.9s before run fires.
		return Actions.delay(during, Actions.sequence(Actions.repeat(times, Actions.sequence(Actions.alpha(0, 0.15f), Actions.alpha(1, 0.15f))), Actions.run(run)));
	}
	
	/**
	 * 抖动
	 * @param rotation 角度
	 * @param duration 时常
	 * @return Action
	 * */
	public static Action shake(float rotation, float duration){
		
		// The four turns add up to zero, so the actor ends at its starting angle after 6 ×
		// duration; with rotation 10 it goes +10, 0, -10, back to +10, then 0.
		return Actions.sequence(
				Actions.rotateBy(rotation, duration, Interpolation.sineIn),
				Actions.rotateBy(-rotation * 2, 2 * duration, Interpolation.sineIn),
				Actions.rotateBy(rotation * 2, 2 * duration),
				Actions.rotateBy(-rotation, duration)
				);
	}
	
	/**指向动画 
	 * @param actor
	 * @param toX
	 * @param toY
	 * @param duration
	 * @param rotation  指向的方向,角度*/
	public static void arrowPointing(Actor actor, final float toX, final float toY, float duration, float rotation){
		
		// The pivot sits 5 pixels past the right edge at mid-height, so rotating swings the actor
		// around its tip.
		actor.setOrigin(actor.getWidth() + 5, actor.getHeight() * 0.5f);
		
		// The nudge runs along the pointing direction; any angle other than 0, 90, 180 or 270
		// leaves both steps 0, so only the scale pulse plays.
		float stepX = 0;
		float stepY = 0;
		if(rotation == 0 || rotation == 180f)
			stepX = 15f;
		else if(rotation == 90 || rotation == 270f)
			stepY = 15f;
		
		// At 180 the nudge goes left: with toX 100 the actor moves to 85 and back to 100.
		if(rotation == 180f)
			stepX *= -1;
		
		if(rotation == 270f)
			stepY *= -1;
		
		actor.setRotation(rotation);
		
		// Scale and move run side by side, so each cycle takes 2 × duration and the actor pulses
		// as it moves forward and back.
		actor.addAction(Actions.forever(
				Actions.parallel(
						Actions.sequence(
								Actions.scaleTo(0.9f, 1.1f, duration, Interpolation.fade),
								Actions.scaleTo(1, 1, duration)),
						
						Actions.sequence(
								Actions.moveTo(toX + stepX, toY + stepY, duration),
								Actions.moveTo(toX, toY, duration))
						)));
	}
	
	/**
	 * 涨缩动画
	 * */
	public static Action foreverScale(float scale, float duration){
		return Actions.forever(Actions.sequence(Actions.scaleTo(scale, scale, duration), Actions.scaleTo(1, 1, duration)));
	}
	
	/**
	 * 上下移动动画
	 * */
	public static void forverMoveUpDown(Actor actor, float distance, float duration){
		actor.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, distance, duration), Actions.moveBy(0, -distance, duration))));
	}
	
	/**
	 * 左右移动动画
	 * */
	public static void forverMoveLeftRight(Actor actor, float distance, float duration){
		actor.addAction(Actions.forever(Actions.sequence(Actions.moveBy(distance, 0, duration), Actions.moveBy(-distance, 0, duration))));
	}
	
	/**
	 * 旋转
	 * */
	public static void forverRotate(Actor actor, float duration){
		// A centred origin makes the actor spin in place.
		actor.setOrigin(actor.getWidth() * 0.5f, actor.getHeight() * 0.5f);
		// The instant rotateTo(0) after -360 resets the angle, so it does not keep growing; -360
		// and 0 look the same, so the reset cannot be seen.
		actor.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(-360, duration), Actions.rotateTo(0))));
	}
	
	/**
	 * 移动到指定坐标,然后返回给动画
	 * */
	public static void forverMoveToBackTo(final Actor actor, float x, float y, float duration, Interpolation interpolation){
		// The start position is read before anything else, and every loop returns the actor here.
		final float ax = actor.getX();
		final float ay = actor.getY();
		
		// Any earlier action is removed first so an older motion cannot fight this loop.
		actor.clearActions();
		
		actor.addAction(Actions.forever(Actions.sequence(
				Actions.parallel(Actions.moveTo(x, y, duration, interpolation), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// The toFront call runs once at the start of each trip, so the moving
						// actor draws above its siblings.
						actor.toFront();
					}
				})),
				Actions.delay(0.3f, Actions.moveTo(ax, ay)))));
	}
	
	//打开电视动画
	public static void turnOnTheTV(final Actor actor){
		// Width is collapsed while height is kept, so the actor opens sideways like a screen
		// turning on.
		actor.setScale(0, 1);
		actor.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.swing)));
	}
	
	//关闭电视动画
	public static void turnOffTheTV(final Actor actor, Action action){
		if(action == null)
			action = Actions.run(new Runnable() {
				@Override
				public void run() {
					
				}
			});
		actor.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.2f, Interpolation.swing), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// After the sideways shrink, both axes go to 0 before the follow-up action runs.
				actor.setScale(0);
			}
		}), action));
	}
	
	//打开电视动画
	public static Action turnOnTheTV(){
		// The cast picks the Action overload; a bare null would also match the Actor one.
		return turnOnTheTV((Action) null);
	}
	
	//打开电视动画
	public static Action turnOnTheTV(Action action){
		if(action == null)
			action = Actions.run(new Runnable() {
				@Override
				public void run() {
					
				}
			});
		// Scale is set to 0 at once, so the growth always starts from nothing, whatever the
		// current scale.
		return Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.8f, Interpolation.swing), action);
	}
		
	//关闭电视动画
	public static Action turnOffTheTV(Action action){
		if(action == null)
			action = Actions.run(new Runnable() {
				@Override
				public void run() {
					
				}
			});
		return Actions.sequence(Actions.scaleTo(0, 0, 0.8f, Interpolation.swing), action);
	}
	
	/**
	 * 放大变小动画
	 * 2B2S
	 * @param actor
	 * @param action 结束后执行的 Action
	 * */
	public static void scale2B2S(final Actor actor, final Action action){
		// A centred origin makes it grow from the middle: to 1.2 over 0.2s, back to 1 over 0.1s.
		actor.setOrigin(Align.center);
		actor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.swingOut), Actions.scaleTo(1, 1, 0.1f), action));
	}
	
	/**
	 * 半透明
	 * @param action 结束后执行的 Action
	 * */
	public static void clickAlpha(Actor actor, Action action){
		actor.addAction(Actions.sequence(Actions.alpha(0.5f, 0.1f), Actions.alpha(1f, 0.03f), action));
	}
	
	/**
	 * 按住半透明, 并附带 Runnable
	 * @param onClicked 点击后执行
	 * */
	public static void touch_alpha(final Actor actor, final Runnable onClicked){
		// Alpha drops on press and comes back on release; onClicked runs only when ClickListener
		// counts a full click.
		actor.addListener(new ClickListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				touchDown_Alpha(actor);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				touchUp_Alpha(actor);
				super.touchUp(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {

				super.clicked(event, x, y);
				
				onClicked.run();
			}
			
		});
		
	}
	
	/** 根据按住时的情况,显示 */
	public static void touchDown_Alpha(final Actor actor){
		// A zero-duration alpha action takes effect on the actor's next act, not at once.
		actor.addAction(Actions.alpha(0.5f, 0f));
	}
	
	/** 根据弹起时的情况,显示 */
	public static void touchUp_Alpha(final Actor actor){
		actor.addAction(Actions.alpha(1f, 0f));
	}
}
