/*
 * Loads a plain layout from the given file, with no extra widgets or events. packTextureName maps
 * ".pson" to ".txt", while usePackTexture returns false.
 */
package com.zalnerex.shaw.game.ui;

import com.sydavan.gdx.psd.PsdUI;

/**前景*/
public class Prospects extends PsdUI{

	public Prospects(String fName) {
		super(fName);
	}

	@Override
	public void statementUI() {}

	@Override
	public void initialize() {}

	@Override
	public void initializeEvent() {}
	
	@Override
	protected String packTextureName() {
		return name.replace(".pson", ".txt");
	}
	
	@Override
	protected boolean usePackTexture() {
		return false;
	}
}
