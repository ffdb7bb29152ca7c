/*
 * Root group that opens the story with Scene1.
 */
package com.raltaria.slide;

import com.sydavan.gdx.scene2d.LeGroupUI;
import com.sydavan.gdx.utils.UIUtils;

public class Plot extends LeGroupUI {

	public Plot() {
		changeSecondaryUI(UIUtils.obtain(Scene1.class));
	}

}
