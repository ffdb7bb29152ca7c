/*
 * A scene2d Image that stores its own PSD layer index and its parent's index, and can resize
 * itself by the global proportion factor.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.able.PsdIndexable;

public class LeActor extends Image implements PsdIndexable {

	int psdIndex ;
	int parentPsdIndex ;
	
	@Override
	public void setPsdIndex(int index) {
		this.psdIndex = index;
	}

	@Override
	public int getPsdIndex() {
		return psdIndex;
	}

	@Override
	public void setParentPsdIndex(int parentPsdIndex) {
		this.parentPsdIndex = parentPsdIndex;
	}

	@Override
	public int getParentPsdIndex() {
		return parentPsdIndex;
	}
	
	public LeActor() {
		super();
	}

	public LeActor(Texture texture) {
		super(texture);
	}

	public LeActor(TextureRegion region) {
		super(region);
	}

	public LeActor(Drawable drawable) {
		super(drawable);
	}

	/**
	 * 按比例缩放
	 */
	public void proportion() {
		// Multiplies the current size, e.g. 200x100 with proportion 0.5 becomes 100x50; each
		// further call applies the factor again.
		float proportion = LeApplicationConfiguration.proportion;
		setSize(getWidth() * proportion, getHeight() * proportion);
	}
}
