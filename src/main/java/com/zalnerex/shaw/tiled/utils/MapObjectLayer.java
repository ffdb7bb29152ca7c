/*
 * Holds a lazily created singleton grid of CellBox entries, sized from TiledMapManager's map and
 * tile dimensions as they stand when the instance is built. A box is created on demand when a
 * CellInfo is added at its grid position. Out-of-range coordinates are ignored on writes and
 * return null on reads. clear empties and drops every box and resets the singleton, so the next
 * getInstance builds a fresh grid that picks up the current map size.
 */
package com.zalnerex.shaw.tiled.utils;

/**
 * 管理所有被读取的地图中的物体
 */
public class MapObjectLayer {
    private static MapObjectLayer mapObjectLayer;
    /**
     * These sizes are copied at construction, so later changes in TiledMapManager only affect a
     * new instance.
     */
    private int width = TiledMapManager.mapTileWidth;
    private int height = TiledMapManager.mapTileHeight;
    private float tileWidth = TiledMapManager.tilePixelWidth;
    private float tileHeight = TiledMapManager.tilePixelHeight;
    CellBox[][] cellBoxs;

    public static MapObjectLayer getInstance() {
        if (mapObjectLayer == null) {
            mapObjectLayer = new MapObjectLayer();
        }
        return mapObjectLayer;
    }


    public MapObjectLayer() {
        cellBoxs = new CellBox[width][height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getTileWidth() {
        return tileWidth;
    }

    public float getTileHeight() {
        return tileHeight;
    }

    public CellBox getCellBox(int x, int y) {
        if (x < 0 || x >= width) return null;
        if (y < 0 || y >= height) return null;
        return cellBoxs[x][y];
    }

    public void setCellBox(int x, int y, CellBox cellBox) {
        if (x < 0 || x >= width) return;
        if (y < 0 || y >= height) return;
        cellBoxs[x][y] = cellBox;
    }

    public void setCellBox(CellInfo cellInfo) {
        int x = cellInfo.getX();
        int y = cellInfo.getY();
        if (x < 0 || x >= width) return;
        if (y < 0 || y >= height) return;
        CellBox cellBox = getCellBox(x, y);
        if (cellBox == null) {
            cellBox = new CellBox();
        }
        // The same CellInfo can be added twice, giving two entries in one box.
        cellBox.add(cellInfo);
        setCellBox(x, y, cellBox);
    }

    public boolean remove(CellInfo cellInfo) {
        // The lookup uses the object's current grid position, so moving it with setX or setPixX
        // after adding makes remove search a different box.
        CellBox cellBox = getCellBox(cellInfo.getX(), cellInfo.getY());
        if (cellBox != null) {
            // Passing true compares by identity, so only this exact instance is removed, and only
            // its first occurrence.
            return cellBox.removeValue(cellInfo, true);
        }
        return false;
    }

    public void clear() {
        for (int i = 0; i < cellBoxs.length; i++) {
            for (int j = 0; j < cellBoxs[i].length; j++) {
                if (cellBoxs[i][j] != null) {
                    cellBoxs[i][j].clear();
                    cellBoxs[i][j] = null;
                }

            }

        }
        // The grid is dropped, so any reference still held to this old instance must not be used
        // afterwards.
        cellBoxs = null;
        mapObjectLayer = null;
    }
}
