/*
 * Keeps a static table of monster movement and physics templates, keyed by the tile ID constants
 * inherited from TiledID. Init builds five MonsterTemplate objects and stores them, and
 * findMonsterTemplate looks one up by ID. Init has to run before any lookup, because the table
 * starts empty and a missing key yields null. Calling Init again replaces each entry with a fresh
 * template rather than adding a second one.
 */
package com.zalnerex.shaw.game.monster.utils;

import com.badlogic.gdx.math.Vector2;
import com.zalnerex.shaw.game.data.TiledID;

import java.util.HashMap;

public class MonsterUtils implements TiledID {
    /**
     * Shared by every caller, and only Init writes to it.
     */
    private static HashMap<Integer, MonsterTemplate> monsterHashMap = new HashMap<>();

    public static void Init() {

        // 小怪物
        MonsterTemplate smallMonsterTemplate = new MonsterTemplate();
        // Both sizes are divided by 5, giving 18.4 by 27.6. The sensors below are placed from
        // these values: x is minus a fifth of the width (-3.68), and y is the height plus 8 or its
        // negative, so the sensors sit at (-3.68, 35.6) and (-3.68, -35.6).
        smallMonsterTemplate.bodySizeVector2 = new Vector2(92 / 5f, 138 / 5f);
        smallMonsterTemplate.sensorSize = new Vector2(2, 10);
        smallMonsterTemplate.leftSensorPosition = new Vector2(-smallMonsterTemplate.bodySizeVector2.x * 0.2f, smallMonsterTemplate.bodySizeVector2.y + 8);
        smallMonsterTemplate.rightSensorPosition = new Vector2(-smallMonsterTemplate.bodySizeVector2.x * 0.2f, -smallMonsterTemplate.bodySizeVector2.y - 8);
        smallMonsterTemplate.leftOffsetWheelVector2 = new Vector2(-5, 17);
        smallMonsterTemplate.rightOffsetWheelVector2 = new Vector2(-5, -17);
        // Radius scales with body width: 18.4 × 2.1 = 38.64 for this template.
        smallMonsterTemplate.radius = smallMonsterTemplate.bodySizeVector2.x * 2.1f;
        smallMonsterTemplate.offsetY = 4;
        smallMonsterTemplate.speed = 3.0f;

        // 中怪物
        MonsterTemplate middleMonsterTemplate = new MonsterTemplate();
        // Width is 118/5 = 23.6 and the height is given directly, so with the 10-unit gap the
        // sensors land at y = ±40.3.
        middleMonsterTemplate.bodySizeVector2 = new Vector2(118 / 5f, 30.300001f);
        middleMonsterTemplate.sensorSize = new Vector2(2, 10);
        middleMonsterTemplate.leftSensorPosition = new Vector2(-middleMonsterTemplate.bodySizeVector2.x * 0.2f, middleMonsterTemplate.bodySizeVector2.y + 10);
        middleMonsterTemplate.rightSensorPosition = new Vector2(-middleMonsterTemplate.bodySizeVector2.x * 0.2f, -middleMonsterTemplate.bodySizeVector2.y - 10);
        middleMonsterTemplate.leftOffsetWheelVector2 = new Vector2(-5, 17);
        middleMonsterTemplate.rightOffsetWheelVector2 = new Vector2(-5, -17);
        middleMonsterTemplate.radius = middleMonsterTemplate.bodySizeVector2.x * 2.1f;
        middleMonsterTemplate.offsetY = 0;
        middleMonsterTemplate.speed = 3.0f;

        //大怪物
        MonsterTemplate bigMonsterTemplate = new MonsterTemplate();
        // Works out to 29.6 by 33.9. The sensors use a 13-unit gap, so they sit at y = ±46.9, and
        // the radius comes to 62.16.
        bigMonsterTemplate.bodySizeVector2 = new Vector2(148f / 5f, 169.5f / 5f);
        bigMonsterTemplate.sensorSize = new Vector2(2, 10);
        bigMonsterTemplate.leftSensorPosition = new Vector2(-bigMonsterTemplate.bodySizeVector2.x * 0.2f, bigMonsterTemplate.bodySizeVector2.y + 13);
        bigMonsterTemplate.rightSensorPosition = new Vector2(-bigMonsterTemplate.bodySizeVector2.x * 0.2f, -bigMonsterTemplate.bodySizeVector2.y - 13);
        bigMonsterTemplate.leftOffsetWheelVector2 = new Vector2(-5, 18);
        bigMonsterTemplate.rightOffsetWheelVector2 = new Vector2(-5, -18);
        bigMonsterTemplate.radius = bigMonsterTemplate.bodySizeVector2.x * 2.1f;
        bigMonsterTemplate.offsetY = -1;
        bigMonsterTemplate.speed = 3.0f;

        // 猫
        MonsterTemplate catTemplate = new MonsterTemplate();
        catTemplate.bodySizeVector2 = new Vector2(20.805f, 47.7f);
        catTemplate.sensorSize = new Vector2(2, 10);
        catTemplate.leftSensorPosition = new Vector2(-catTemplate.bodySizeVector2.x * 0.2f, catTemplate.bodySizeVector2.y + 8);
        catTemplate.rightSensorPosition = new Vector2(-catTemplate.bodySizeVector2.x * 0.2f, -catTemplate.bodySizeVector2.y - 8);
        // Wheel offsets are ±35 here, against ±17 or ±18 in the templates above.
        catTemplate.leftOffsetWheelVector2 = new Vector2(-5, 35);
        catTemplate.rightOffsetWheelVector2 = new Vector2(-5, -35);
        catTemplate.radius = catTemplate.bodySizeVector2.x * 2.1f;
        catTemplate.offsetY = 0;
        catTemplate.speed = 3.0f;

        // Only the sensor size and the two sensor positions are set here. bodySizeVector2 and both
        // wheel offsets stay null, and speed, radius and offsetY stay 0, so a caller reading those
        // fields for this ID gets these defaults.
        MonsterTemplate catFlipTemplate = new MonsterTemplate();
        catFlipTemplate.sensorSize = new Vector2(69.12f, 7.0400004f);
        catFlipTemplate.leftSensorPosition = new Vector2(0, 35.2f);
        catFlipTemplate.rightSensorPosition = new Vector2(0, -35.2f);

        // Each put overwrites any earlier template stored under the same key.
        monsterHashMap.put(objMonster23, smallMonsterTemplate);
        monsterHashMap.put(objMonster26, middleMonsterTemplate);
        monsterHashMap.put(objMonster27, bigMonsterTemplate);
        monsterHashMap.put(objMonsterIronBeetle36, catTemplate);
        monsterHashMap.put(objMonsterSpringtails37, catFlipTemplate);
    }

    /**
     * Returns the stored template object itself, so a caller's changes to its fields are seen by
     * every later lookup of that ID. Unregistered IDs, and any ID looked up before Init, give
     * null.
     */
    public static MonsterTemplate findMonsterTemplate(int monsterType) {
        return monsterHashMap.get(monsterType);
    }

    /**
     * Plain mutable data holder with no defaults beyond Java's null and 0, so each field holds
     * whatever Init assigned.
     */
    public static class MonsterTemplate {
        public Vector2 bodySizeVector2; // 怪物刚体尺寸大小
        public float speed; // 怪物默认移动速度
        public Vector2 sensorSize; // 判断怪物是否离开平台的感应器
        public Vector2 leftSensorPosition; // 左感应器位置
        public Vector2 rightSensorPosition; // 右感应器位置
        public float radius; // 触发感应器移动
        public Vector2 leftOffsetWheelVector2;
        public Vector2 rightOffsetWheelVector2;
        public float offsetY;
    }
}
