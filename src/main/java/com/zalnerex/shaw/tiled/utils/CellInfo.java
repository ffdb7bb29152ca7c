/*
 * Describes one tile-map object at a grid square: its cell, tile, tile properties and texture
 * region, plus game state such as an id, a used flag, a body type and attached user data. Grid and
 * pixel positions are kept in step, since setting either recomputes the other from
 * TiledMapManager's tile pixel size. Width and height are taken from the texture region and
 * refreshed whenever it is replaced. copy makes a shallow Object.clone, so the copy shares the
 * cell, layer, texture and user data objects with the original.
 */
package com.zalnerex.shaw.tiled.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class CellInfo implements Cloneable {
    private TiledMapTileLayer.Cell cell;
    private TiledMapTile tiledMapTile;
    private MapProperties properties;
    private TextureRegion textureRegion;
    private float width;
    private float hight;
    private float rotation;
    /**
     * Defaults to kinematic until setBodyType changes it.
     */
    private BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
    /**
     * 格子坐标们
     */
    private int x;
    private int y;
    /**
     * 真实坐标们
     */
    private float pixX;
    private float pixY;
    private int id;
    private boolean hasBeUsed;
    private Object userData;
    private TiledMapTileLayer tiledMapLayer;
    /**
     * Records the parent group of an Actor passed to setUserData.
     */
    private Group userDataParent;

    public CellInfo(int x, int y, TiledMapTileLayer.Cell cell, TiledMapTileLayer tiledMapLayer) {
        setX(x);
        setY(y);
        this.cell = cell;
        this.tiledMapLayer = tiledMapLayer;
        // With a null cell, the tile, properties and texture region stay null and width and height
        // stay 0.
        if (cell != null) {
            this.tiledMapTile = cell.getTile();
            properties = tiledMapTile.getProperties();
            textureRegion = tiledMapTile.getTextureRegion();
            width = textureRegion.getRegionWidth();
            hight = textureRegion.getRegionHeight();
        }


    }

    public void setX(int x) {
        this.x = x;
        pixX = x * TiledMapManager.tilePixelWidth;
    }

    public void setY(int y) {
        this.y = y;
        pixY = y * TiledMapManager.tilePixelHeight;
    }

    /**
     * Converts a pixel coordinate to a grid column without changing this object; if tiles were 32
     * pixels wide, 70 would give 2.
     */
    public int getX(float useForTileSize_transformToX) {
        return (int) (useForTileSize_transformToX / TiledMapManager.tilePixelWidth);
    }

    public int getY(float useForTileSize_transformToY) {
        return (int) (useForTileSize_transformToY / TiledMapManager.tilePixelHeight);
    }


    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setPixX(float pixX) {
        this.pixX = pixX;
        // The int cast truncates, so every pixel position inside one tile maps to the same column;
        // with 32-pixel tiles, 95 gives 2.
        x = (int) (pixX / TiledMapManager.tilePixelWidth);
    }

    public void setPixY(float pixY) {
        this.pixY = pixY;
        y = (int) (pixY / TiledMapManager.tilePixelHeight);
    }

    public float getPixX() {
        return pixX;
    }

    public float getPixY() {
        return pixY;
    }

    public float getWidth() {
        return width;
    }

    public float getHight() {
        return hight;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setCell(TiledMapTileLayer.Cell cell) {
        this.cell = cell;
    }

    public TiledMapTileLayer.Cell getCell() {
        return cell;
    }

    public void setCell2Null() {
        if (tiledMapLayer != null) {
            // Clears the layer's cell at the stored grid position, but this object keeps its own
            // cell field.
            tiledMapLayer.setCell(x, y, null);
        }
    }

    public TiledMapTile getTiledMapTile() {
        return tiledMapTile;
    }

    public void setTextureRegion(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
        width = textureRegion.getRegionWidth();
        hight = textureRegion.getRegionHeight();
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    public MapProperties getProperties() {
        return properties;
    }

    public void setID(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public boolean isHasBeUsed() {
        return hasBeUsed;
    }

    public void setHasBeUsed(boolean hasBeUsed) {
        this.hasBeUsed = hasBeUsed;
    }

    public TiledMapTileLayer getTiledMapLayer() {
        return tiledMapLayer;
    }

    public void setTiledMapLayer(TiledMapTileLayer tiledMapLayer) {
        this.tiledMapLayer = tiledMapLayer;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
        if (userData instanceof Actor) {
            Actor actor = (Actor) userData;
            // The parent is read once at this moment, so later reparenting of the actor is not
            // reflected, and non-Actor user data leaves any earlier parent in place.
            userDataParent = actor.getParent();
        }
    }

    public Group getUserDataParent() {
        return userDataParent;
    }

    public Object getUserData() {
        return userData;
    }

    public BodyDef.BodyType getBodyType() {
        return bodyType;
    }

    public void setBodyType(BodyDef.BodyType bodyType) {
        this.bodyType = bodyType;
    }

    public CellInfo copy() {
        try {
            // The class implements Cloneable, so the catch branch that returns null is not
            // expected to run.
            return (CellInfo) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
