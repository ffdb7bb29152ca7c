/*
 * Animates a view turning about its vertical axis (RIGHT, LEFT) or horizontal axis (UP, DOWN)
 * through its centre. initialize stores the centre and applies the duration and a linear
 * interpolator. Each frame, applyTransformation rotates the Camera, copies its 3D matrix into the
 * transformation and shifts it so that the pivot is the view's centre.
 */
package com.dorvalia.one.utility.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 
 * 3D旋转动画
 * 
 *
 */
public class Rotation3DAnimation extends Animation {
	public enum RotationDirec {RIGHT,LEFT,UP,DOWN}
	
	private Camera camera = null;
	private float centerX;
	private float centerY;
	private int duration;
	private RotationDirec direction = null;
	public Rotation3DAnimation(int duration, RotationDirec direc) {
		
		camera = new Camera();
		this.duration = duration;
		this.direction = direc;
	}



	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		final Matrix matrix = t.getMatrix();
		camera.save();
		this.applyRotation(interpolatedTime, matrix);
		camera.getMatrix(matrix);
		// The pre-translate moves the centre to the origin before the rotation, and the
		// post-translate moves it back, so the view turns about its middle rather than its
		// top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		camera.restore();

	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Integer division happens before the float assignment, so a width of 101 gives 50, not
		// 50.5.
		this.centerX = width/2;
		this.centerY = height/2;
		this.setDuration(duration);
		this.setInterpolator(new LinearInterpolator());
	}
	
	private void applyRotation(float interpolatedTime, Matrix matrix) {

		camera.translate(0, 0, 0);
		
		switch(direction) {
		case RIGHT :
			// The angle is 360·t, with its sign flipped from t = 0.5: t = 0.25 gives 90, just
			// under 0.5 gives nearly 180, 0.5 gives -180 (the same pose), and 1 gives -360, the
			// start orientation.
			camera.rotateY((interpolatedTime >= 0.5?-1:1) * (360 * interpolatedTime));
			break;
		case LEFT :
			// Mirrors RIGHT with the opposite sign, so it turns the other way; UP and DOWN repeat
			// this pattern about the X axis.
			camera.rotateY((interpolatedTime >= 0.5?1:-1) * (360 * interpolatedTime));
			break;
		case UP :
			camera.rotateX((interpolatedTime >= 0.5?-1:1) * (360 * interpolatedTime));
			break;
		case DOWN :
			camera.rotateX((interpolatedTime >= 0.5?1:-1) * (360 * interpolatedTime));
			break;
		}
	}
}
