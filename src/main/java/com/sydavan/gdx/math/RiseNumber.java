/*
 * Animates a shown number toward a target. setActualValue sets the target and the rate, start arms
 * the run, and each getVisualValue(delta) call moves the shown value by rate times delta, clamped
 * at the target, before firing the end listener. The rise flag fixes the direction, so a target on
 * the other side is never approached.
 */
package com.sydavan.gdx.math;

public class RiseNumber {
	private float actualValue = 0;
	private float visualValue = 0;
	private float bulking = 0;
	private boolean rise;
	private float  duration;
	EndListener endListener;
	boolean run= false;
	public RiseNumber(float duration,boolean rise) {
		this.duration = duration;
		this.rise = rise;
	}

	public void setActualValue(float actualValue) {
		this.actualValue = actualValue;
		// The rate is taken from the visual value at this moment, so set the start value first;
		// e.g. visual 0, target 10 and duration 2 give 5 per unit of delta, so a delta of 0.5
		// moves the shown value to 2.5.
		bulking = rise ? (actualValue - visualValue)/duration : (visualValue - actualValue)/duration;
	}

	public float getActualValue() {
		return actualValue;
	}

	public void setVisualValue(float visualValue) {
		this.visualValue = visualValue;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setOnEndListener(EndListener endListener) {
		this.endListener = endListener;
	}

	public float getVisualValue(float delta) {
		if(!run)return visualValue;
		boolean end = true;
		if (rise) {
			if (visualValue < actualValue) {
				visualValue = Math.min(actualValue, visualValue + bulking * delta);
				end = false;
				run = true;
			}
		} else {
			if (visualValue > actualValue) {
				visualValue = Math.max(actualValue, visualValue - bulking * delta);
				end = false;
				run = true;
			}
		}
		// 到达真实值后的下一次调用才触发结束回调
		if (end&&run) {
			run = false;
			if (endListener != null) {
				endListener.onEndFinish();
			}
		}
		return visualValue;
	}

	public boolean isRun() {
		return run;
	}

	public void start() {
		run = true;
	}
	public void reset(){
		this.setActualValue(0);
		this.setVisualValue(0);
	}
	public interface EndListener {
		public void onEndFinish();
	}
}
