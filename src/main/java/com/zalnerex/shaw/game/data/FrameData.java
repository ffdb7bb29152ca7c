/*
 * Animation frame-rate numbers, one per animated object, held as implicit static final ints; many
 * objects share the value 54.
 */
package com.zalnerex.shaw.game.data;

/**
 * 龙骨动画、spine动画帧率管理
 */
public interface FrameData {

    int clover = 45;
    int gun = 127;
    int goldEff = 54;
    int gold = 47;
    int hazelEff = 54;
    int hazel = 54;
    int playerBullet = 45;
    int brick = 54;
    int ding = 54;
    int life = 54;
    int props = 54;
    int runShoe = 54;
    int jumpShoe = 54;
    int time = 54;
    int wudi = 54;
    int chengtuo = 54;
    int citie = 54;
    int brickBat = 30;

}
