/*
 * Shows one level marker on a level-select map, built from the PointElement.pson layout with a
 * level-number label, a lock cover and a row of star images. The constructor fixes the level
 * number shown. initialize gathers the star images. updateStar later refreshes the number, lock
 * cover, touchability and stars from UserData, and returns the star count.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.data.Bool;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.utils.SceneUtils;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.psd.PsdUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.Tools;

public class PointElement extends PsdUI
{
	/**
	 * Filled in initialize from the children of groupPointStar in child order, and each child is
	 * cast to Image.
	 */
	Image[] stars;
	boolean unLock;
	int index, id;

	public PointElement(int lvIndex)
	{
		super("PointElement.pson");

		this.index = lvIndex;
		// With a locally loaded map, the shown number comes from SceneUtils.lvIDs, indexed from
		// zero, so level 1 reads lvIDs.get(0).
		if (Bool.loadMapFormLocal)
			index = SceneUtils.lvIDs.get(lvIndex - 1);
		
		// Zero-based position, kept so updateStar can read lvIDs again for the current entry.
		id = lvIndex-1;

		LeLabel fntLvID = (LeLabel) findActor("fntLvID");
		fntLvID.setText(index + "");
	}

	@Override
	public void statementUI()
	{
		PsdUtils.ToLable("fntLvID", G2dUtils.createLabelStyle("fnt/fntLvIndex.fnt")).setAlign(Align.center);
	}

	@Override
	public void initialize()
	{
		Group groupPointStar = (Group) findActor("groupPointStar");
		stars = new Image[groupPointStar.getChildren().size];
		for (int i = 0; i < stars.length; i++)
			stars[i] = (Image) groupPointStar.getChildren().get(i);
	}

	@Override
	public void initializeEvent()
	{
	}

	public int updateStar()
	{
		if (Bool.loadMapFormLocal)
		{
			index = SceneUtils.lvIDs.get(id);
			LeLabel fntLvID = (LeLabel) findActor("fntLvID");
			fntLvID.setText(index + "");
		}
		int stat = UserData.getInstance().getStar(index);
		boolean isUnL = UserData.getInstance().getUnLockLv(this.index);
		// Local map mode treats every level as unlocked, whatever the saved data says.
		if(Bool.loadMapFormLocal)
			isUnL = true;
		unLock = isUnL;
		findActor("rectPointLock").setVisible(!isUnL);
		// A locked marker returns 0 and leaves the star images as they were.
		if (isUnL == false)
		{
			this.setTouchable(Touchable.disabled);
			return 0;
		}
		else
			this.setTouchable(Touchable.enabled);

		// Lights the first stat stars: with stat 2 and three images, stars 0 and 1 are positive
		// and star 2 is negative.
		for (int i = 0; i < stars.length; i++)
		{
			String starName = "icoLvStarNegative.png";
			if (i < stat)
				starName = "icoLvStarPositive.png";
			stars[i].setDrawable(Tools.loadDrawable(starName));
		}

		return stat;
	}

	public boolean isUnLock()
	{
		return unLock;
	}
}
