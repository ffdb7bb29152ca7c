package com.zalnerex.shaw.game.data;

/**
 * Object ids 0 to 41 are contiguous, and each name ends with its own number. Renumbering changes
 * which object an existing id produces.
 */
public interface TiledID {

    //region Tiled物品Id
        int objClover0 = 0;// 四叶草

        int objCoin1 = 1;// 金币

        int objHazelnut2 = 2;// 榛子

        int objBrick3 = 3;// 地面镶嵌子

        int objGun4 = 4;// 大炮

        int objRunShoe5 = 5;// 跑鞋

        int objDing6 = 6;// 顶

        int objTime7 = 7;// 时间

        int objTuo8 = 8;// 脱

        int objInvincible9 = 9;// 无敌

        int objJumpShoe10 = 10;// 跳鞋

        int objLife11 = 11;// 生命

        int objMagnet12 = 12;// 磁铁

        int objSign13 = 13;// 地标

        int objSunkens14 = 14;// 下帽地刺

        int objSunkens15 = 15;// 上帽地刺

        int objBrick16 = 16;// 跳过砖块

        int objBrick17 = 17;// 圣诞一

        int objBrick18 = 18;// 圣诞二

        int objBridge19 = 19;// 木桥-1

        int objBridge20 = 20;// 木桥-2

        int objBridge21 = 21;// 木桥1

        int objBridge22 = 22;// 木桥2

        int objMonster23 = 23;// 大炮怪1

        int objMonster24 = 24;// 大炮怪2

        int objMonster25 = 25;// 大炮怪3

        int objMonster26 = 26;// 大炮怪4

        int objMonster27 = 27;// 大炮怪5

        int objMonster28 = 28;// 大炮怪6

        int objMonster29 = 29;// 飞怪

        int objMonsterCollision30 = 30;// 飞怪碰撞怪

        int objSpawnPoint31 = 31;// 重生点

        int objFlag32 = 32;// 旗

        int objBrickCement33 = 33;// 砖块3x1

        int objBrickCement34 = 34;// 砖块2x2

        int objToothedWheel35 = 35;// 隐藏地面

        int objMonsterIronBeetle36 = 36;// 铁甲虫怪

        int objMonsterSpringtails37 = 37;// 弹尾怪

        int objMonsterSpider38 = 38;// 蜘蛛怪

        int objIronThorn39 = 39;// 铁刺1 向下

        int objBrickCement40 = 40;// 遮雨板

        int objIronThorn41 = 41;// 铁刺2 向上
    //endregion

}
