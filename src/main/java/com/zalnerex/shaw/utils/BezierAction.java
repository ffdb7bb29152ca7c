/*
 * Moves an actor along a quadratic Bezier curve as a timed scene2d action. Each update takes the
 * completion percent, after any interpolation, and evaluates the curve from startPos toward topPos
 * and on to endPos. It then places the actor's bottom-left corner at the resulting point.
 */
package com.zalnerex.shaw.utils;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class BezierAction extends TemporalAction {
	private final Vector2 temp = new Vector2();

	private Vector2 startPos;
	private Vector2 endPos;

	private Vector2 topPos;

	public BezierAction(float duration, Vector2 startPos, Vector2 endPos,
			Vector2 topPos) {
		super(duration);
		this.startPos = startPos;
		this.endPos = endPos;
		this.topPos = topPos;
	}

	public BezierAction(float duration, Vector2 startPos, Vector2 endPos,
			Vector2 topPos, Interpolation interpolation) {
		super(duration, interpolation);
		this.startPos = startPos;
		this.endPos = endPos;
		this.topPos = topPos;
	}

	@Override
	protected void update(float percent) {
		valueAt(temp, percent);
		actor.setPosition(temp.x, temp.y);
	}

	private void valueAt(Vector2 vector, float percent) {
		// Percent 0 yields startPos and 1 yields endPos, while topPos bends the path toward
		// itself.
		Bezier.quadratic(vector, percent, startPos, topPos, endPos,
				new Vector2());
	}
}
