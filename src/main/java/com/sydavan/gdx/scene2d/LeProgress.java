/*
 * Draws a texture stretched into a changing region to show progress. In normal style the region
 * grows left to right from the start point. In special style it grows vertically, with the
 * region's top held at the top of the full bar. The first setPosition fixes the start point that
 * later region changes measure from. Each act resets the full size from the Info, or from the
 * texture scaled by the configured proportion.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.utils.ScreenStyle;

/**
 * 
 * 进度条类
 * 
 */
public class LeProgress extends LeActor {

	Texture texture;
	float progress;
	float width;
	float height;
	float startX;
	float startY;
	/**
	 * Set by the first setPosition call; after that, startX and startY stay fixed.
	 */
	boolean start;

	Info info;
	ScreenStyle style;

	public LeProgress(Texture progress, Info info,ScreenStyle style) {
		this(progress,style);
		setInfo(info);
		setSize(info.width, info.height);
	}

	/**
	 * 在原始大小下计算进度变化
	 * 
	 * @param texture
	 */
	public LeProgress(Texture texture,ScreenStyle style) {
		this.style=style;
		this.texture = texture;
		setSize(texture.getWidth() * LeApplicationConfiguration.proportion,
				texture.getHeight() * LeApplicationConfiguration.proportion);
	}

	/**
	 * 真实区域
	 * 
	 * @param region
	 */
	public void setRegion(float region) {
		if(style==ScreenStyle.special){
			this.width = getWidth();
			this.height = region;
			// Keeps the region's top at startY plus the bar height; e.g. bar height 200 and region
			// 50 give y = startY + 150.
			setPosition(startX, startY + (getHeight() - this.height));
		}else if(style==ScreenStyle.normal){
			this.width = region;
			this.height = getHeight();
			setPosition(startX, startY);
		}
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		if (!start) {
			start = true;
			startX = x;
			startY = y;
		}
	}

	public float getStartX() {
		return startX;
	}

	public float getStartY() {
		return startY;
	}

	public float getProgress() {
		if (style==ScreenStyle.special){
			// Recomputes from the drawn region and overwrites the stored value that isComplete
			// reads.
			progress = height / getHeight();
		}else if(style==ScreenStyle.normal){
			progress = width / getWidth();
		}
		return progress;
	}

	public void setProgress(float progress) {
		// Only values above 1 are capped; e.g. width 200 at 0.25 gives region 50.
		if(progress>=1.0f){
			progress=1.0f;
		}
		this.progress = progress;
		float region = 0;
		if(style==ScreenStyle.special){
			region = getHeight() * progress;
		}else if(style==ScreenStyle.normal){
			region = getWidth() * progress;
		}
		setRegion(region);
	}

	public boolean isComplete() {
		return progress >= 1.0f;
	}

	public void update() {
		if (info != null) {
			// This runs on every act, so any other setSize is undone on the next frame.
			setSize(info.width, info.height);
		} else {
			setSize(texture.getWidth() * LeApplicationConfiguration.proportion,
					texture.getHeight() * LeApplicationConfiguration.proportion);
		}
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		update();
	}

	public float getSeeHeight() {
		return height;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// width and height stay 0 until setRegion or setProgress runs, so nothing shows before
		// then.
		draw(batch, texture, getX(), getY(), width, height);
	}

	private void draw(Batch batch, Texture texture, float x, float y, float width,
			float height) {
		// The source rectangle is the whole texture, so it is scaled into the region rather than
		// cropped.
		batch.draw(texture, x, y, getOriginX(), getOriginY(), width, height, getScaleX(),
				getScaleY(), getRotation(), 0, 0, texture.getWidth(), texture.getHeight(),
				false, false);
	}
}
