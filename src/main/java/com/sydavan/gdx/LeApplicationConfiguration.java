/*
 * Holds process-wide static display settings. initialze reads the current back-buffer size from
 * Gdx.graphics and fixes the design size that LeGame and LeScreen later read through getWidth and
 * getHight.
 */
package com.sydavan.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Scaling;
import com.sydavan.gdx.utils.ScreenStyle;

public class LeApplicationConfiguration
{

	public static boolean	debug;
	public static float		screenhight;
	public static float		screenwidth;
	public static ScreenStyle	screenStyle	= ScreenStyle.normal;

	/** 宽度和高度的缩放 */
	public static float proportion = 1;

	public static boolean isPad = false;

	/** 像素宽度 */
	public static int widthPixels = 0;
	/** 像素高度 */
	public static int heightPixels = 0;
	/** xdpi */
	protected static float xdpi = 0;
	/** ydpi */
	protected static float ydpi = 0;
	/**
	 * 图片路径
	 */
	public static String psonPath = "";

	Scaling scaling;

	public static void initialze()
	{
		widthPixels = Gdx.graphics.getWidth();
		heightPixels = Gdx.graphics.getHeight();

		// 高宽比小于1.5时视为平板
		if (heightPixels / (float) (widthPixels) < 1.5)
		{
			isPad = true;
		}
		psonPath = "psonPad/";
		screenwidth = 768;
		screenhight = 1536;
		// With 1536 and 768 this is min(1.35, 1.0), which gives 1.
		proportion = Math.min(screenhight / (float) 1136, screenwidth / (float) 768);

	}

	public static float getWidth()
	{
		return screenwidth;
	}

	public static float getHight()
	{
		return screenhight;
	}

	public static Scaling getScaling()
	{
		return Scaling.fillX;
	}
}
