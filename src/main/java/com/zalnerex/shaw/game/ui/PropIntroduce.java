/*
 * Shows a popup with a prop's description image, name image and icon, over a dimming mask built at
 * the panel's size. setProp matches the row's name against the propsintroduce table and fills all
 * three images from that row. Closing the popup clears PropListElement.hasTouched, which is what
 * lets the shop rows take another tap.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.graphics.g2d.LeTexture;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.utils.Tools;

public class PropIntroduce extends PsdUISecondaryUI implements Constants{
	LeButton btnClose;
	Image introduce,propNameImage,iconImage;
	Image maskImage;
	
	public PropIntroduce() {
		super("PropIntroduce.pson");
		// The mask is added after the layout and then sent to the back, so it shades what lies
		// behind the panel without covering the loaded images.
		addActor(maskImage = LeTexture.creatLeMask(0.6f, getWidth(), getHeight()));
		maskImage.toBack();
	}

	@Override
	public void initialize() {
		btnClose = getButton("btnClose");
		introduce = (Image) findActor("introduceShield");
		iconImage = (Image) findActor("icoShopNiubility");
		propNameImage = (Image) findActor("propNameShield");
	}

	@Override
	public void statementUI() {
		
	}

	@Override
	public void initializeEvent() {
		btnClose.click(new Runnable() {
			
			@Override
			public void run() {
				hiddenOwn(true);
			}
		});
	}
	
	public void setIntroduce(String texture) {
		// Scaling.none draws the loaded texture at its own pixel size instead of fitting it to the
		// layout's image bounds.
		introduce.setScaling(Scaling.none);
		introduce.setDrawable(Tools.loadDrawable(texture));
	}
	
	public void setIconImage(Drawable iconTexture) {
		iconImage.setScaling(Scaling.none);
		iconImage.setDrawable(iconTexture);
	}
	
	public void setPropNameImage(String texture) {
		propNameImage.setScaling(Scaling.none);
		propNameImage.setDrawable(Tools.loadDrawable(texture));
	}

	@Override
	public Action initializeHiddenAction(Action action) {
		return null;
	}

	@Override
	public Action initializeShowAction(Action action) {
		return null;
	}
	
	public void setProp(PropListElement ple){
		String name = ple.getName();
		for (int i = 0; i < propsintroduce.length; i++) {
			// Column 1 of each row is the prop name and columns 2 and 3 are texture paths. The
			// loop stops at the first match, and if no row matches, the images keep whatever they
			// showed last time.
			if(name.equals(propsintroduce[i][1])){
				setIntroduce(propsintroduce[i][2]);
				setPropNameImage(propsintroduce[i][3]);
				// The icon reuses the drawable already shown in the list row, so no texture is
				// loaded here.
				setIconImage(ple.icoImage.getDrawable());
				break;
			}
		}
	}
	
	@Override
	public void hiddenOwn(boolean animate) {
		// The flag is cleared before hiding because both tap handlers in PropListElement return
		// early while it is true.
		PropListElement.hasTouched = false;
		super.hiddenOwn(animate);
	}

}
