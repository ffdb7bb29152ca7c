/*
 * Collects every CellInfo that shares one grid square, and isEmpty reports when none remain.
 */
package com.zalnerex.shaw.tiled.utils;

import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.game.data.TiledID;

/**
 * 同一个方格坐标[x][y],可能有多个物体
 */
public class CellBox extends Array<CellInfo> implements TiledID {

    public boolean isEmpty() {
        return this.size == 0;
    }
}
