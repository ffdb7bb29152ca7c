package com.zalnerex.shaw.game.screen;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.game.spine.GameTexture;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.ui.ChoosePage;
import com.zalnerex.shaw.game.ui.ChosePageMap;
import com.zalnerex.shaw.utils.Vector4;
import com.sydavan.gdx.LeScreen;
import com.sydavan.gdx.audio.SoundManager;

/**
 * The level map: drag to scroll, tap a level point to open the shop.
 */
public class ChooseScreen extends LeScreen {
    /** What the camera sees, in map coordinates; ChosePageMap hides the points outside it. */
    public static Vector4 cameraViewPort = new Vector4();
    /** The text atlas the shop reads. */
    public GameTexture uiText;
    public ChoosePage choosePage;
    ChosePageMap chosePageMap;
    /** Move the camera to the current level point on the first frame after show. */
    boolean lookAtPoint;

    @Override
    public void initGame() {
        if (chosePageMap != null) {
            return;
        }
        uiText = new GameTexture("uiText_en.txt");
        loadSound("sounds/getDiamond", "sounds/upgrade", "sounds/fireworks");

        chosePageMap = new ChosePageMap();
        mStage.addActor(chosePageMap);

        // The HUD follows the camera; only its buttons take taps, the rest fall through to the map.
        choosePage = new ChoosePage();
        choosePage.setTouchable(Touchable.childrenOnly);
        mStage.addActor(choosePage);

        mStage.addListener(new DragListener() {
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                // A drag is not a tap on a level point.
                event.getStage().cancelTouchFocusExcept(this, event.getListenerActor());
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // Keep the map point that was touched under the finger.
                mStage.getCamera().translate(getTouchDownX() - x, getTouchDownY() - y, 0);
                updateCamera();
            }
        });
    }

    @Override
    public void startGame() {
        ChoosePage.pointPosition.setZero();
        chosePageMap.updateStar();
        lookAtPoint = true;
        SoundManager.playBgm("sounds/menuBG");
    }

    @Override
    public void updateBeforeRender(float delta) {
        if (lookAtPoint) {
            lookAtPoint = false;
            if (!ChoosePage.pointPosition.isZero()) {
                mStage.getCamera().position.set(ChoosePage.pointPosition, 0);
            }
        }
        updateCamera();
    }

    /** Keeps the camera inside the map, records the view, moves the HUD with it. */
    void updateCamera() {
        Camera camera = mStage.getCamera();
        float halfWidth = camera.viewportWidth * 0.5f;
        float halfHeight = camera.viewportHeight * 0.5f;
        camera.position.x = clamp(camera.position.x, halfWidth, chosePageMap.getWidth() - halfWidth);
        camera.position.y = clamp(camera.position.y, halfHeight, chosePageMap.getHeight() - halfHeight);
        camera.update();
        cameraViewPort.set(camera.position.x - halfWidth, camera.position.y - halfHeight,
                camera.position.x + halfWidth, camera.position.y + halfHeight);
        choosePage.setPosition(cameraViewPort.x1, cameraViewPort.y1);
    }

    private static float clamp(float value, float min, float max) {
        if (max < min) {
            return (min + max) * 0.5f;
        }
        return MathUtils.clamp(value, min, max);
    }

    @Override
    public void updateAfterRender(float delta) {
    }

    /** Back (with no dialog open) returns to the menu, as ChoosePage's btnBack does. */
    @Override
    public void exit() {
        MyGame.getInstance().setScreen(MenuScreen.class);
    }

    @Override
    public void hide() {
    }

    @Override
    public void cleanGame() {
    }
}
