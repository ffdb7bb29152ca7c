/*
 * Computes a visible rectangle around the camera in two spaces, map pixels and tile indices, and
 * tests points or actors against it. setCullingArea writes both Vector4 rectangles and must run
 * after each camera change and before the isInScreen checks; until then both rectangles are all
 * zero and no point lies inside. Optional debug outlines are drawn through LeShapeRenderDebug when
 * the render flags are on.
 */
package com.zalnerex.shaw.game.manager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.zalnerex.shaw.utils.LeShapeRenderDebug;
import com.zalnerex.shaw.utils.Vector4;

/**
 * 根据摄像机的变化调用方法 setCullingArea 更新对象可见区域范围 使用{@link #isInScreenByPixel} 与
 * 使用{@link #isInScreenByArray} 检查某个对象时否在可见区域范围内
 */
public class ScreenRect {

    /**
     * Read only in the constructor, so it must be true before a ScreenRect is created for the
     * render flags to take effect.
     */
    public static boolean debugRender = false;
    /**
     * 显示屏幕矩形，基于地图 pixel 象素坐标系
     */
    public boolean renderPixelScreen = false;
    /**
     * 显示屏幕矩形 ，基于地图 tile 瓦片格子坐标系
     */
    public boolean renderArrayScreen = false;
    /**
     * 用于存储4个值的类，基于地图pixel象素
     */
    public Vector4 objectPixelRectangle = null;
    /**
     * 用于存储4个值的类，基于地图tile格子
     */
    public Vector4 objectArrayRectangle = null;

    /**
     * Both rectangles are always allocated; the render flags are kept only when debugRender is on,
     * otherwise they stay false.
     */
    public ScreenRect(boolean renderPixelScreen, boolean renderArrayScreen) {
        objectPixelRectangle = new Vector4();
        objectArrayRectangle = new Vector4();
        if (!debugRender)
            return;
        this.renderArrayScreen = renderArrayScreen;
        this.renderPixelScreen = renderPixelScreen;
    }

    /**
     * Update for root culling area base on camera's culling.
     * 设置所有可见的对象像素空间及tile区域
     *
     * @param camera          取镜头参数
     * @param cullingOutScale 可见区域相对视口尺寸的比例
     */
    public void setCullingArea(Camera camera, float cullingOutScale) {
        // The scale multiplies the full viewport size, so 0.5 matches the viewport exactly: camera
        // at (400, 240) with an 800 by 480 viewport gives left 0, right 800, bottom 0, top 480.
        float mapPixelLeft = camera.position.x - camera.viewportWidth * cullingOutScale;
        float mapPixelBottom = camera.position.y - camera.viewportHeight * cullingOutScale;
        float mapPixelRight = camera.position.x + camera.viewportWidth * cullingOutScale;
        float mapPixelTop = camera.position.y + camera.viewportHeight * cullingOutScale;
        float cullingBlock_tilePixelWidth = TiledMapManager.tilePixelWidth;
        float cullingBlock_tilePixelHeight = TiledMapManager.tilePixelHeight;
        // Tile bounds are clamped to the map before truncation: with 32-pixel tiles, pixel right
        // 800 becomes tile 25, or 20 if mapTileWidth is 20; negative left or bottom values become
        // 0.
        int mapTileLeft = (int) Math.max(0, mapPixelLeft / cullingBlock_tilePixelWidth);
        int mapTileRight = (int) Math.min(TiledMapManager.mapTileWidth, mapPixelRight / cullingBlock_tilePixelWidth);
        int mapTileBottom = (int) Math.max(0, mapPixelBottom / cullingBlock_tilePixelHeight);
        int mapTileTop = (int) Math.min(TiledMapManager.mapTileHeight, mapPixelTop / cullingBlock_tilePixelHeight);
        objectArrayRectangle.set(mapTileLeft, mapTileBottom, mapTileRight, mapTileTop);
        objectPixelRectangle.set(mapPixelLeft, mapPixelBottom, mapPixelRight, mapPixelTop);
        // Both calls return immediately unless the matching render flag is set.
        drawScreen(camera, true);
        drawScreen(camera, false);
    }

    /**
     * 使用象素空间检测某个对象是否在可见区域范围内
     * @param child 附加在root 节点的 child 表示对象
     * @return 是否在屏幕内
     */
    public boolean isInScreenByPixel(Actor child) {
        return isInScreen(child, true);
    }

    /**
     * 使用tile空间检测某个对象是否在可见区域范围内
     * @param child 附加在root 节点的 child 表示对象
     * @return 是否在屏幕内
     */
    public boolean isInScreenByArray(Actor child) {
        return isInScreen(child, false);
    }

    private void drawScreen(Camera camera, boolean isPixel) {
        // The flag checked depends on the space being drawn, so each outline can be toggled on its
        // own.
        if (isPixel ? !renderPixelScreen : !renderArrayScreen) {
            return;
        }
        Vector4 renderScreenRectArea = isPixel ? objectPixelRectangle : objectArrayRectangle;
        // Both x2 and y2 are zero before the first setCullingArea call, so this throws rather than
        // drawing an empty outline.
        if (renderScreenRectArea.x2 == 0 && renderScreenRectArea.y2 == 0) {
            throw new IllegalAccessError("没有设定对象的存在范围 " + isPixel);
        }
        // Tile rectangles are multiplied back by tile size so both outlines are drawn in map pixel
        // coordinates.
        float widthUnit = isPixel ? 1 : TiledMapManager.tilePixelWidth;
        float heightUnit = isPixel ? 1 : TiledMapManager.tilePixelHeight;
        float screenMapPixelLeft = renderScreenRectArea.x1 * widthUnit;
        float screenMapPixelBottom = renderScreenRectArea.y1 * heightUnit;
        float screenMapPixelRight = renderScreenRectArea.x2 * widthUnit;
        float screenMapPixelTop = renderScreenRectArea.y2 * heightUnit;
        // Drawing is bracketed by begin and end on the shared debug renderer, and the four lines
        // form the rectangle's bottom, top, left and right edges.
        LeShapeRenderDebug.begin(ShapeRenderer.ShapeType.Line);
        ShapeRenderer shapeRenderer = LeShapeRenderDebug.shapeRenderer;
        //2  -------------
        //   |           |
        //   |           |
        //1  -------------
        //   1           2
        shapeRenderer.line(screenMapPixelLeft, screenMapPixelBottom, screenMapPixelRight, screenMapPixelBottom);//下  1,2'
        shapeRenderer.line(screenMapPixelLeft, screenMapPixelTop, screenMapPixelRight, screenMapPixelTop);//上
        shapeRenderer.line(screenMapPixelLeft, screenMapPixelBottom, screenMapPixelLeft, screenMapPixelTop);//左
        shapeRenderer.line(screenMapPixelRight, screenMapPixelBottom, screenMapPixelRight, screenMapPixelTop);//右
        LeShapeRenderDebug.end();
    }

    private boolean isInScreen(Actor child, boolean isPixel) {
        // Only the actor's position point is tested, not its width or height, so a large actor
        // whose origin lies outside is reported as off screen.
        return isInScreen(child.getX(), child.getY(), isPixel);
    }

    /**
     * In pixel mode the point is compared directly; in tile mode it is divided by the tile size
     * and truncated to a tile index, so with 32-pixel tiles x of 100 becomes tile 3.
     */
    public boolean isInScreen(float x, float y, boolean isPixel) {
        float widthUnit = isPixel ? 1 : TiledMapManager.tilePixelWidth;
        float heightUnit = isPixel ? 1 : TiledMapManager.tilePixelHeight;
        Vector4 renderScreenRectArea = isPixel ? objectPixelRectangle : objectArrayRectangle;
        boolean isIn = false;
        float objectMapPixelX = x / widthUnit;//计算出对象在tile或者pixel空间的坐标位置
        float objectMapPixelY = y / heightUnit;//计算出对象在tile或者pixel空间的坐标位置

        float screenMapPixelLeft = renderScreenRectArea.x1;
        float screenMapPixelBottom = renderScreenRectArea.y1;
        float screenMapPixelRight = renderScreenRectArea.x2;
        float screenMapPixelTop = renderScreenRectArea.y2;
        if (!isPixel) {
            // Truncation is toward zero, so a position between -32 and 0 also maps to tile 0.
            objectMapPixelX = ((int) objectMapPixelX);
            objectMapPixelY = ((int) objectMapPixelY);
        }
        // Left and bottom edges are inclusive, right and top exclusive, so a tile index equal to
        // the clamped map width or height never counts as inside.
        if (objectMapPixelY >= screenMapPixelBottom && objectMapPixelY < screenMapPixelTop
                && objectMapPixelX >= screenMapPixelLeft && objectMapPixelX < screenMapPixelRight) {
            isIn = true;
        }
        return isIn;
    }
}
