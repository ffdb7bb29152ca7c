/*
 * Actor that draws a pie-shaped part of a texture region, growing clockwise from the top, as a fan
 * of triangles. setPercent stores a clamped fraction. draw splits the sweep at the rectangle's
 * corners and emits one textured quad per piece, with the last two vertices equal so that it
 * renders as a triangle. edgeVertex and setVertex fill the shared vertex array, mapping local
 * points to parent coordinates and to texture coordinates.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 圆形进度 (如buff倒计时的蒙版)
 * 从12点方向顺时针画出region的percent部分
 */
public class LeCircularProgress extends Actor {

	TextureRegion region;
	float percent;
	/**
	 * Four vertices of five floats each (x, y, packed color, u, v), refilled for every triangle.
	 */
	private final float[] vertices = new float[20];
	private final Affine2 transform = new Affine2();
	private final Vector2 point = new Vector2();

	public LeCircularProgress(TextureRegion region) {
		this.region = region;
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	/** 0~1 */
	public void setPercent(float percent) {
		this.percent = MathUtils.clamp(percent, 0, 1);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (percent <= 0)
			return;
		Color color = getColor();
		// Alpha is multiplied by the parent's alpha so that fades reach this actor.
		float packedColor = Color.toFloatBits(color.r, color.g, color.b, color.a * parentAlpha);
		// Rotates and scales around the actor's origin: move to position plus origin, then shift
		// back by the origin.
		transform.setToTrnRotScl(getX() + getOriginX(), getY() + getOriginY(), getRotation(), getScaleX(), getScaleY());
		transform.translate(-getOriginX(), -getOriginY());

		// 扇形按矩形的角分段, 每段是一个三角形(中心, 起点, 终点)
		float corner = (float) Math.toDegrees(Math.atan2(getWidth(), getHeight()));
		// Angles of the top-right, bottom-right, bottom-left and top-left corners, measured
		// clockwise from 12 o'clock; for a square these are 45, 135, 225 and 315.
		float[] corners = { corner, 180 - corner, 180 + corner, 360 - corner };
		float end = percent * 360;
		float start = 0;
		// The extra pass at index 4 closes the sweep at end. Example, square at 0.3: end is 108,
		// the pieces are 0-45 and 45-108, and later passes give to <= start and are skipped.
		for (int i = 0; i <= corners.length; i++) {
			float to = i < corners.length ? Math.min(corners[i], end) : end;
			if (to <= start)
				continue;
			setVertex(0, getWidth() * 0.5f, getHeight() * 0.5f, packedColor);
			edgeVertex(1, start, packedColor);
			edgeVertex(2, to, packedColor);
			// Duplicate of vertex 2, which turns the quad into a triangle.
			edgeVertex(3, to, packedColor);
			batch.draw(region.getTexture(), vertices, 0, vertices.length);
			start = to;
		}
	}

	/** 从中心沿angle(12点方向起顺时针的角度)到边框的点 */
	private void edgeVertex(int index, float angle, float packedColor) {
		float halfWidth = getWidth() * 0.5f, halfHeight = getHeight() * 0.5f;
		// Angle 0 points up (0, 1) and 90 points right (1, 0), so angles increase clockwise.
		float dx = (float) Math.sin(Math.toRadians(angle)), dy = (float) Math.cos(Math.toRadians(angle));
		// Distance along the direction to the nearer of the vertical and horizontal borders; a
		// near-zero component makes that border unreachable. Example, 100x100 at 45 degrees: both
		// terms give 50/0.707 ≈ 70.7, which reaches the corner (100, 100).
		float length = Math.min(Math.abs(dx) < 0.0001f ? Float.MAX_VALUE : halfWidth / Math.abs(dx),
				Math.abs(dy) < 0.0001f ? Float.MAX_VALUE : halfHeight / Math.abs(dy));
		setVertex(index, halfWidth + dx * length, halfHeight + dy * length, packedColor);
	}

	private void setVertex(int index, float x, float y, float packedColor) {
		transform.applyTo(point.set(x, y));
		int i = index * 5;
		vertices[i] = point.x;
		vertices[i + 1] = point.y;
		vertices[i + 2] = packedColor;
		// u runs linearly from u at the left edge to u2 at the right; v runs from v2 at the bottom
		// to v at the top, because region v grows downward.
		vertices[i + 3] = region.getU() + (region.getU2() - region.getU()) * x / getWidth();
		vertices[i + 4] = region.getV2() + (region.getV() - region.getV2()) * y / getHeight();
	}
}
