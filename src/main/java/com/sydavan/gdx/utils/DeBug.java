/*
 * Global static debug switches, plus helpers that print tagged messages and build a frame-rate
 * label.
 */
package com.sydavan.gdx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.scene2d.LeLabel;

/**
 * 调试开关与日志
 * DeBug: 打印日志, DeBugOptionsMenu: 调试菜单
 */
public class DeBug {

	public static boolean DeBug;
	public static boolean DeBugOptionsMenu;

	/** 日志, 只在DeBug打开时打印 */
	public static void Log(Class<?> clazz, String text) {
		// Printed with the class's simple name as prefix, e.g. "Tools: text".
		if (DeBug)
			System.out.println(clazz.getSimpleName() + ": " + text);
	}

	/** 错误, 只在DeBug打开时打印 */
	public static void error(Class<?> clazz, String text) {
		if (DeBug)
			System.err.println(clazz.getSimpleName() + ": " + text);
	}

	/** 显示帧率的文本 (libGDX自带字体) */
	public static LeLabel FPSLabel(Color color) {
		// Builds a new default BitmapFont for each label; the starting text is the FPS() value at
		// creation.
		return new LeLabel(FPS(), new Label.LabelStyle(new BitmapFont(), color), LeApplicationConfiguration.screenStyle);
	}

	public static String FPS() {
		// Current frames-per-second reading from Gdx.graphics, e.g. "FPS:60".
		return "FPS:" + Gdx.graphics.getFramesPerSecond();
	}
}
