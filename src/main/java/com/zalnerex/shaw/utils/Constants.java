/*
 * Shared lookup tables. propsStrings and propsintroduce list the same seven props in the same
 * order, so index i names one prop in both. ratios are the coin-percentage thresholds for stars,
 * ascending. sceneLvString gives scene file prefixes.
 */
package com.zalnerex.shaw.utils;

/**
 * 游戏常量
 */
public interface Constants {

	/** 商店道具: 图标, 道具名(props.json), uiText中的名字 */
	String[][] propsStrings = {
			{"icoShopLife.png", "life", "propNameLife"},
			{"icoShopBullet.png", "bullet", "propNameBullet"},
			{"icoShopNiubility.png", "niubility", "propNameShield"},
			{"icoShopMagnet.png", "magnet", "propNameMagnet"},
			{"icoShopJumpShoe.png", "jump", "propNameJump"},
			{"icoShopRunShoe.png", "run", "propNameSpeed"},
			{"icoShopTime.png", "time", "propNameTime"}
	};

	/** 道具介绍: 图标, 道具名, 介绍图片, 名字图片 */
	String[][] propsintroduce = {
			{"icoShopLife.png", "life", "introduceLife.png", "propNameLife.png"},
			{"icoShopBullet.png", "bullet", "introduceBullet.png", "propNameBullet.png"},
			{"icoShopNiubility.png", "niubility", "introduceShield.png", "propNameShield.png"},
			{"icoShopMagnet.png", "magnet", "introduceMagnet.png", "propNameMagnet.png"},
			{"icoShopJumpShoe.png", "jump", "introduceJump.png", "propNameJump.png"},
			{"icoShopRunShoe.png", "run", "introduceSpeed.png", "propNameSpeed.png"},
			{"icoShopTime.png", "time", "introduceTime.png", "propNameTime.png"}
	};

	/** 星级: 收集金币的百分比 */
	float[] ratios = {30f, 60f, 90f};

	/** 场景关卡文件名前缀 */
	String[] sceneLvString = {"forest", "desert", "ice", "night", "volcano"};

	/** 购买钻石: 数量与价格(美元) */
	int[] diamonds = {1000, 3000, 6000, 15000};
	/**
	 * Parallel to diamonds: dollars[i] is the price of diamonds[i], so 3000 diamonds cost 2.99;
	 * both arrays must keep equal length and order.
	 */
	double[] dollars = {0.99, 2.99, 4.99, 9.99};
}
