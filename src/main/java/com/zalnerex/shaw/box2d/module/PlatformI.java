/*
 * Fixes the PlatformMove radius and move time, so both the constructor and create take only
 * position, size, axis and, for create, an angle.
 */
package com.zalnerex.shaw.box2d.module;

import com.badlogic.gdx.math.Vector2;
import com.zalnerex.shaw.game.data.DataUtils;

/*
* 链桥: 半块瓦片为半径, DataUtils.platformMoveTime 秒完成一次动作的 PlatformMove.
* */
public class PlatformI extends PlatformMove {
    private static final float circleRadius = 27f;

    public PlatformI(Vector2 position, Vector2 platformSize, Vector2 emptyBodyAxis) {
        super(position, platformSize, emptyBodyAxis, circleRadius, DataUtils.platformMoveTime);
    }

    public void create(Vector2 position, Vector2 platformSize, Vector2 emptyBodyAxis, float angle) {
        create(position, platformSize, emptyBodyAxis, circleRadius, DataUtils.platformMoveTime, angle);
    }
}
