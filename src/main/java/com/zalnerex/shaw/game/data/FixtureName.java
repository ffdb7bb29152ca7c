/*
 * Lists the fixture names used as keys for collision rules; classes implement the interface to use
 * the names unqualified. Each value equals its constant's name. Filters compare names as strings,
 * so every name must be distinct to keep rules apart.
 */
package com.zalnerex.shaw.game.data;

/**
 * 夹具的名字. 每个名字对应一个 FixtureFilter (CollisionRule.findFixtureFilter), 作为 Fixture 的 userData.
 */
public interface FixtureName {
    // 地形 (地面碰撞区), 由地图生成.
    String groundFixture = "groundFixture";

    // 玩家
    String playerDownFixture = "playerDownFixture";
    String playerDownSensorFixture = "playerDownSensorFixture";
    String playerHeadCollisionFixture = "playerHeadCollisionFixture";
    String playerBulletFixture = "playerBulletFixture";
    /**
     * Player bullets ignore this in CollisionRule, while props still touch it.
     */
    String magnetScopeFixture = "magnetScopeFixture";

    // 怪物
    String monsterFixture = "monsterFixture";
    String monsterHeadFixture = "monsterHeadFixture";
    String monsterFootFixture = "monsterFootFixture";
    String monsterSensorFixture = "monsterSensorFixture";
    String monsterSensorGroundFixture = "monsterSensorGroundFixture";

    // 砖块
    String brickFixture = "brickFixture";
    String brickCollisionWithHeadFixture = "brickCollisionWithHeadFixture";
    String brickBatFixture = "brickBatFixture";

    // 平台
    String platformFixture = "platformFixture";
    String platformGroundFixture = "platformGroundFixture";
    String platformPowerFixture = "platformPowerFixture";

    // 障碍物, 道具
    String obstaclesFixture = "obstaclesFixture";
    String obstaclesSensorFixture = "obstaclesSensorFixture";
    String gunContactFixture = "gunContactFixture";
    /**
     * In CollisionRule, props ignore the player's body fixtures, and the player's bullets ignore
     * props.
     */
    String propFixture = "propFixture";
}
