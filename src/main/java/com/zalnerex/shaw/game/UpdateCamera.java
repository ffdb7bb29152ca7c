/*
 * Moves an orthographic camera toward the centre of a target actor while keeping the view inside
 * the map. It either snaps to the target or eases toward it each frame.
 */
package com.zalnerex.shaw.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;

/**
 * 镜头跟随玩家，不超出地图
 */
public class UpdateCamera {
    /** 调试：镜头停止跟随 */
    public static boolean beChange;

    private OrthographicCamera camera;
    private Actor target;

    public UpdateCamera(OrthographicCamera camera, Actor target) {
        this.camera = camera;
        this.target = target;
        moveTo(1);
    }

    public void update(float delta) {
        // While this is set the camera is left alone, even after a rebirth.
        if (beChange) return;
        if (MessageCenter.rebirth) {
            // 复活后镜头直接回到玩家
            MessageCenter.rebirth = false;
            moveTo(1);
            return;
        }
        // Each frame covers delta×8 of the remaining gap: at a delta of 1/60 that is about 13%,
        // and from a delta of 0.125 upward the camera snaps.
        moveTo(Math.min(1, delta * 8));
    }

    private void moveTo(float alpha) {
        float x = clamp(target.getX(Align.center), camera.viewportWidth, TiledMapManager.mapPixelWidth);
        float y = clamp(target.getY(Align.center), camera.viewportHeight, TiledMapManager.mapPixelHeight);
        camera.position.x += (x - camera.position.x) * alpha;
        camera.position.y += (y - camera.position.y) * alpha;
        camera.update();
    }

    private float clamp(float value, float viewport, float map) {
        float half = viewport * 0.5f;
        // A map no wider than the view pins the view to the map's left or bottom edge. Otherwise
        // the centre stays in range; for example, a view of 800 on a map of 3200 keeps it within
        // [400, 2800].
        if (map <= viewport) return half;
        return MathUtils.clamp(value, half, map - half);
    }
}
