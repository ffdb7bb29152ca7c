/*
 * Tuning constants for timings, gravity scales, speeds, culling areas and preset vectors. As
 * interface fields they are implicitly public static final, so every class that implements or
 * names DataUtils shares one copy.
 */
package com.zalnerex.shaw.game.data;

import com.badlogic.gdx.math.Vector2;

/**
 * 一些数据
 */
public interface DataUtils {

    // 出生无敌时间
    float playerHurtDuration = 2f;
    float monsterGravityScaleSize = 3f;//怪物重力缩放倍数
    float gunGravityScaleSize = 3f;//大炮发射子弹重力缩放倍数
    float gravitySize = 1.5f;//默认重力
    float jumpGravityScaleSize = 1.12f;//跳跃速度
    float playerGravityDuration = 0.1f;//玩家重力上升时间
    float brickAnimDuration = 3f;
    float dingAnimDuration = 3.5f;
    float platformMoveTime = 3f;
    float timeToTip = 10f;
    float spiderWaiting = 1f;
    float shellsSpeed = 10f;
    float platformDisappearTime = 0.5f;
    float playerBulletSpeed = 30f;
    float objectCullingArea = 1.5f;//范围之外 就该剔除的元素
    float objectDrawCullingArea = 0.6f;//范围之外 就该剔除渲染的元素

    float magnetRadius = 768f;
    /**
     * 顶出一个金币的消分
     */
    int dingGoldNum = 15;
    /**
     * Only the references are final. Vector2 is mutable, so a caller that runs set, add or scl on
     * any of these shared vectors changes the value seen by every other reader.
     */
    Vector2 gunVector2fpsBigger50 = new Vector2(7*15, 0);
    Vector2 gunVector2fpsSmaller50 = new Vector2(7*90, 0);
    Vector2 gunVector2fpsSmaller40 = new Vector2(1500, 0);
    Vector2 gunVector2fpsSmaller30 = new Vector2(1710, 0);
    Vector2 gunVector2fpsSmaller20 = new Vector2(1920, 0);
    Vector2 monsterVector2 = new Vector2(90, 16);
}
