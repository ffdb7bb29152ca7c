/*
 * Holds static tables that map tile-object IDs from the map to the classes for props, monsters,
 * obstacles and their animations, plus one integer per ID in frameMap. init must run before any
 * lookup, since until then every table is empty. Getters differ on a missing ID: getObstaclesMap,
 * getPropAnimationMap, getMonsterAnimationMap and getFrameMap substitute a default, while
 * getObstaclesAnimationMap, getPropEffectsAnimationMap and getMonsterMap log the ID and return
 * null.
 */
package com.zalnerex.shaw.game.manager;

import com.zalnerex.shaw.game.data.FixtureName;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.monster.CorpseFlowerMonster;
import com.zalnerex.shaw.game.monster.HedgehogMonster;
import com.zalnerex.shaw.game.monster.IronBeetle;
import com.zalnerex.shaw.game.monster.PatrolAirMonsterActor;
import com.zalnerex.shaw.game.monster.SnailMonster;
import com.zalnerex.shaw.game.monster.Spider;
import com.zalnerex.shaw.game.monster.Springtails;
import com.zalnerex.shaw.game.monster.WaspsMonster;
import com.zalnerex.shaw.game.monster.WormMonster;
import com.zalnerex.shaw.game.monster.animation.IronBeetleMonsterAnimation;
import com.zalnerex.shaw.game.monster.animation.MonsterAnimation;
import com.zalnerex.shaw.game.monster.animation.SnailMonsterAnimation;
import com.zalnerex.shaw.game.monster.animation.WormMonsterAnimation;
import com.zalnerex.shaw.game.monster.utils.MonsterUtils;
import com.zalnerex.shaw.game.obstacles.Flag;
import com.zalnerex.shaw.game.obstacles.GunActor;
import com.zalnerex.shaw.game.obstacles.ObstaclesActor;
import com.zalnerex.shaw.game.obstacles.OrganBasis;
import com.zalnerex.shaw.game.obstacles.SpawnPointActor;
import com.zalnerex.shaw.game.obstacles.ToothedWheel;
import com.zalnerex.shaw.game.obstacles.animation.GunAnimation;
import com.zalnerex.shaw.game.props.PropInfo;
import com.zalnerex.shaw.game.props.animation.PropAnimation;
import com.zalnerex.shaw.game.props.animation.PropDingAnimation;
import com.zalnerex.shaw.game.props.effects.PropEffectsCoinAnimation;
import com.zalnerex.shaw.game.props.effects.PropEffectsHazelnutAnimation;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.sydavan.gdx.utils.DeBug;

import java.util.HashMap;

/**
 * @Description Hash 表的集中管理，根据地图上的编号索引到相应的类
 */
public class HashMapManager implements TiledID, FixtureName {

    /**
     * 地图上的静态属性道具类
     */
    public static HashMap<Integer, Class<?>> assistPropMap = new HashMap();
    /**
     * 地图上的吃立即加币的
     */
    public static HashMap<Integer, Class<?>> coinPropMap = new HashMap();
    /**
     * 地图上的可以吃加血生命道具的
     */
    public static HashMap<Integer, Class<?>> lifePropMap = new HashMap();


    /**
     * 地图上的道具编号--对应--道具属性的动画逻辑类
     */
    public static HashMap<Integer, Class<?>> propAnimationMap = new HashMap();

    /**
     * 道具特效的映射表
     * 1、 >>金币动画展示效果
     * 2、>> 榛果的动画效果
     * 6、>> 方块顶破的金币
     */
    public static HashMap<Integer, Class<?>> propEffectsAnimationMap = new HashMap();
    /**
     * 地图上的怪物编号--对应--怪物的动画逻辑类
     */
    public static HashMap<Integer, Class<?>> monsterAnimationMap = new HashMap();
    /**
     * 地图上的怪物编号--对应--怪物的逻辑类
     */
    public static HashMap<Integer, Class<?>> monsterMap = new HashMap();

    /**
     * 地图上的障碍物编号--对应--障碍物的动画逻辑类
     */
    public static HashMap<Integer, Class<?>> obstaclesAnimationMap = new HashMap();
    /**
     * 地图上的障碍物编号--对应--障碍物的逻辑类
     */
    public static HashMap<Integer, Class<?>> obstaclesMap = new HashMap();

    /**
     * Holds an integer per monster or obstacle ID, read through getFrameMap; IDs absent here fall
     * back to TiledMapManager.tilePixelWidth.
     */
    public static HashMap<Integer, Integer> frameMap = new HashMap<Integer, Integer>();
    /**
     * Each call writes the same entries again, and HashMap.put replaces existing values, so
     * repeated calls leave the tables unchanged, though MonsterUtils.Init runs again.
     */
    public static void init() {
        lifePropMap.put(objClover0, PropInfo.PropCloverInfo.class);
        lifePropMap.put(objInvincible9, PropInfo.PropInvincibleInfo.class);
        lifePropMap.put(objLife11, PropInfo.ProplifeInfo.class);

        assistPropMap.put(objRunShoe5, PropInfo.PropRunShoeInfo.class);
        assistPropMap.put(objTime7, PropInfo.PropTimeInfo.class);
        assistPropMap.put(objTuo8, PropInfo.PropTuoInfo.class);
        assistPropMap.put(objJumpShoe10, PropInfo.PropJumpShoeInfo.class);
        assistPropMap.put(objMagnet12, PropInfo.PropMagnetInfo.class);

        // objCoin1, objHazelnut2 and objDing6 also have entries in propEffectsAnimationMap, so
        // each coin-table ID has an effect class.
        coinPropMap.put(objCoin1, PropInfo.CoinInfo.class);
        coinPropMap.put(objHazelnut2, PropInfo.BulletInfo.class);
        coinPropMap.put(objDing6, PropInfo.DingInfo.class);

        // The remaining tables are filled after the prop tables, and MonsterUtils.Init runs last,
        // after every table has its entries.
        initMonsterMap();
        initMonsterAnimationMap();
        initFixtureName();
        initFrameMap();
        initPropAnimationMap();
        initPropEffectsAnimationMap();
        initObstaclesMap();
        initObstaclesAnimationMap();
        MonsterUtils.Init();
    }


    private static void initPropAnimationMap() {
        propAnimationMap.put(objDing6, PropDingAnimation.class);
    }
    private static void initFrameMap() {
        frameMap.put(objMonster23, 95);
        frameMap.put(objMonster24, 106);
        frameMap.put(objMonster25, 106);
        frameMap.put(objMonster26, 115);
        frameMap.put(objMonster27, 142);
        frameMap.put(objMonster28, 108);
        frameMap.put(objMonster29, 115);
        frameMap.put(objMonsterIronBeetle36, 159);
        frameMap.put(objMonsterSpider38, 119);
        frameMap.put(objMonsterSpringtails37, 88);

        // Obstacle IDs follow. objIronThorn39 has a value here but no entry in obstaclesMap, so
        // getObstaclesMap logs it and gives it the OrganBasis default.
        frameMap.put(objSunkens14, 54);
        frameMap.put(objSunkens15, 54);
        frameMap.put(objGun4, 54);
        frameMap.put(objSpawnPoint31, 54);
        frameMap.put(objFlag32, 162);
        frameMap.put(objToothedWheel35, 149);
        frameMap.put(objIronThorn39, 54);
    }


    private static void initPropEffectsAnimationMap() {
        propEffectsAnimationMap.put(objCoin1, PropEffectsCoinAnimation.class);
        propEffectsAnimationMap.put(objDing6, PropEffectsCoinAnimation.class);
        propEffectsAnimationMap.put(objHazelnut2, PropEffectsHazelnutAnimation.class);
    }


    private static void initMonsterMap() {
        // Each monster ID that has a frameMap entry also has a class here, so getMonsterMap
        // returns non-null for all ten of them.
        monsterMap.put(objMonster23, WormMonster.class);
        monsterMap.put(objMonster24, PatrolAirMonsterActor.class);
        monsterMap.put(objMonster25, PatrolAirMonsterActor.class);
        monsterMap.put(objMonster26, SnailMonster.class);
        monsterMap.put(objMonster27, HedgehogMonster.class);
        monsterMap.put(objMonster28, CorpseFlowerMonster.class);
        monsterMap.put(objMonster29, WaspsMonster.class);

        monsterMap.put(objMonsterSpringtails37, Springtails.class);
        monsterMap.put(objMonsterSpider38, Spider.class);
        monsterMap.put(objMonsterIronBeetle36, IronBeetle.class);

    }

    private static void initMonsterAnimationMap() {
        // Only three monsters have their own animation class. For the rest, getMonsterAnimationMap
        // logs an error and returns MonsterAnimation; objMonster27, for example, gets
        // MonsterAnimation.class.
        monsterAnimationMap.put(objMonster23, WormMonsterAnimation.class);
        monsterAnimationMap.put(objMonster26, SnailMonsterAnimation.class);
        monsterAnimationMap.put(objMonsterIronBeetle36, IronBeetleMonsterAnimation.class);
    }

    private static void initObstaclesMap() {
        // objSunkens14 and objSunkens15 share the generic ObstaclesActor, and objGun4 is the only
        // obstacle that also has an animation class.
        obstaclesMap.put(objSunkens14, ObstaclesActor.class);
        obstaclesMap.put(objSunkens15, ObstaclesActor.class);

        obstaclesMap.put(objGun4, GunActor.class);

        obstaclesMap.put(objSpawnPoint31, SpawnPointActor.class);
        obstaclesMap.put(objFlag32, Flag.class);
        obstaclesMap.put(objToothedWheel35, ToothedWheel.class);
    }

    private static void initObstaclesAnimationMap() {
        // objGun4 is the only key, so getObstaclesAnimationMap returns null for every other
        // obstacle.
        obstaclesAnimationMap.put(objGun4, GunAnimation.class);

    }
    private static void initFixtureName() {

    }


    /**
     * 根据 ID获取动画
     */
    public static Class<?> getObstaclesAnimationMap(int id) {
        // A missing ID is only logged; the caller receives null.
        Class<?> class1 = obstaclesAnimationMap.get(id);
        if (class1 == null) {
            DeBug.error(HashMapManager.class, "障碍动画不存在：" + id + "  -- ");
        }
        return class1;
    }

    /**
     * 根据 ID获取障碍物的逻辑类，不存在时使用默认值
     */
    public static Class<?> getObstaclesMap(int id) {
        Class<?> class1 = obstaclesMap.get(id);
        if (class1 == null) {
            class1 = OrganBasis.class;
            DeBug.error(HashMapManager.class, "障碍类不存在使用默认值：" + id + "  -- " + class1);
        }
        return class1;
    }

    /**
     * 根据 ID 获取道具动画，不存在时使用默认值
     */
    public static Class<?> getPropAnimationMap(int id) {
        // This fallback is silent, unlike the other getters: every ID except objDing6 gets
        // PropAnimation.class with no log.
        Class<?> class1 = propAnimationMap.get(id);
        if (class1 == null)
            class1 = PropAnimation.class;
        return class1;
    }

    /**
     * @param id -- 地图身上的道具ID
     */
    public static Class<?> getPropEffectsAnimationMap(int id) {

        // Only objCoin1 and objDing6, both PropEffectsCoinAnimation, and objHazelnut2 resolve; any
        // other ID is logged and yields null.
        Class<?> class1 = propEffectsAnimationMap.get(id);
        if (class1 == null) {
            DeBug.error(HashMapManager.class, "道具特效名称不存在：" + id);
        }
        return class1;
    }

    /**
     * 怪物的动画集合
     *
     * @param id 根据ID查找当前怪物动画
     */
    public static Class<?> getMonsterAnimationMap(int id) {
        Class<?> class1 = monsterAnimationMap.get(id);
        if (class1 == null) {
            DeBug.error(HashMapManager.class, "怪物动作不存在：" + id);
            class1 = MonsterAnimation.class;
        }
        return class1;
    }

    /**
     * @param id 根据地图上的怪物的ID
     */
    public static Class<?> getMonsterMap(int id) {
        // There is no fallback here: an ID outside the ten monster entries is logged, and null is
        // returned.
        Class<?> class1 = monsterMap.get(id);
        if (class1 == null) {
            DeBug.error(HashMapManager.class, "怪物不存在：" + id);
        }
        return class1;

    }

    public static Integer getFrameMap(int id) {
        // The default is read from TiledMapManager.tilePixelWidth at each call rather than fixed
        // when init runs.
        Integer integer = frameMap.get(id);
        if (integer == null) {
            integer = TiledMapManager.tilePixelWidth;
            DeBug.error(HashMapManager.class, "帧数值不存在 ：" + id + "      使用默认值: " + integer);
        }
        return integer;
    }
}
