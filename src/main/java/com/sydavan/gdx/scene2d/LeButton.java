/*
 * A group-based button that draws an optional drawable plus its children, and gives press feedback
 * by shrinking the scale by 0.1 or halving alpha. The listener added in initialize drives the
 * shared pressed flag from touch, drag and hover events, and draw reads that flag every frame.
 * Scale set through setScale is cached, so the press shrink always returns to the requested scale.
 * Sound plays on touch down, and click() runs callbacks with a 100 ms guard against repeated
 * clicks.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sydavan.gdx.able.PsdIndexable;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.DeBug;

/**
 * 扩张的按钮
 */
public class LeButton extends LeGroupUI implements PsdIndexable {

    /**
     * 默认音效, 所有为"null"字符串的音效的按钮都会播放这个音效
     */
    private static String defaultSound = "null";

    /**
     * Optional background; when null, only children are drawn.
     */
    TextureRegionDrawable normal_texture_region;

    /**
     * 点击类型 0:点击缩放 1:alpha效果
     */
    private int clickType = ClickType.scale;

    private ClickListener clickListener;

    /**
     * Written by the listener callbacks and resetTouch, and read by draw to choose the feedback.
     */
    private boolean pressed;

    /**
     * 本按钮无任何音效
     */
    private final String noneSound = "none";

    /**
     * 定义本按钮的音效
     */
    private String soundType = defaultSound;

    /**
     * Set by addActor; draw passes control to the group's draw, which renders children, only when
     * this is true.
     */
    private boolean hasChildren;

    /**
     * 父控件的psd索引
     */
    private int parentPsdIndex;

    /**
     * 自身的psd索引
     */
    private int psdIndex;


    /**
     * 上次点击的时间
     */
    private long lastClickTime;


    /**
     * 缩放缓存
     */
    private float cacheScaleX = 1.0F;
    /**
     * Both caches hold the scale last set through setScale, so draw can shrink from it and restore
     * it.
     */
    private float cacheScaleY = 1.0F;

    /**
     * 可以连点
     */
    private boolean enableClickQuickly = false;
    /**
     * With rub on, entering the button presses it and exiting releases it, and touchDown is
     * accepted even while already pressed.
     */
    private boolean rub = false; // 默认不摩擦

    public static void setDefaultSound(String defaultSound) {
        LeButton.defaultSound = defaultSound;
    }

    public static String getDefaultSound() {
        return defaultSound;
    }

    public interface ClickType {
        int scale = 0;
        int alpha = 1;
    }

    public LeButton() {
        super();
        initialize();
    }

    public LeButton(Actor child) {
        super();
        this.addActor(child);
        initialize();
    }

    public LeButton(TextureRegionDrawable normal_texture_region) {
        super();
        this.normal_texture_region = normal_texture_region;
        // The size comes from the drawable's minimum size, and the centred origin makes the press
        // shrink stay centred.
        this.setSize(normal_texture_region.getMinWidth(), normal_texture_region.getMinHeight());
        this.setOrigin(Align.center);

        initialize();
    }

    public void setDrawable(TextureRegionDrawable normal_texture_region) {
        this.normal_texture_region = normal_texture_region;
        this.setSize(normal_texture_region.getMinWidth(), this.normal_texture_region.getMinHeight());
        this.setOrigin(Align.center);
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        // Children are made untouchable so hits land on the button and its listener. The size
        // grows to the larger of the two in each axis, e.g. 100x40 plus a 120x30 child gives
        // 120x40; the child's position is not considered.
        actor.setTouchable(Touchable.disabled);

        setSize(Math.max(getWidth(), actor.getWidth()), Math.max(getHeight(), actor.getHeight()));
        this.setOrigin(Align.center);

        hasChildren = true;
    }

    /**
     * 设置按钮的音效
     */
    public LeButton setSoundType(String soundType) {
        this.soundType = soundType;
        return this;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Only the alpha type dims; e.g. color alpha 1 and parentAlpha 0.8 draw at 0.4 while
        // pressed.
        boolean depressed = (clickType == ClickType.alpha) ? pressed : false;

        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * (depressed ? 0.5F : 1.0F));


        if (normal_texture_region != null) {
            normal_texture_region.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }

        if (hasChildren) {
            // Children get the same halved parentAlpha, so they dim together with the background.
            super.draw(batch, ((depressed) ? 0.5F : 1.0F) * parentAlpha);
        }

        // Scale feedback is set during draw, so it shows from the next frame, e.g. a cached scale
        // of 1.0 draws at 0.9 while pressed. setClickScale skips the override, so the cache keeps
        // the unpressed scale.
        if (clickType == ClickType.scale) {
            if (pressed) {
                setClickScale(cacheScaleX - 0.1F, cacheScaleY - 0.1F);
            } else {
                setClickScale(cacheScaleX, cacheScaleY);
            }
        }

    }

    private void playSound() {

        // The string "null" means use the class-wide default at play time, so a later
        // setDefaultSound also changes existing buttons; "none" plays nothing.
        String sound = soundType.equals("null") ? defaultSound : soundType;

        if (sound.equals(noneSound)) {
            return;
        }

        SoundManager.playSound(sound);
    }

    /**
     * 按钮没有音效
     */
    public LeButton setSoundNone() {
        soundType = noneSound;
        return this;
    }

    public LeButton setRub(boolean rub) {
        this.rub = rub;
        return this;
    }

    public boolean isRub() {
        return rub;
    }

    /**
     * 设置点击类型
     */
    public LeButton setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    boolean lostFocusL;

    private void initialize() {
        setTouchable(Touchable.enabled);
        // The listener is kept so getClickListener can return it.
        addListener(clickListener = new ClickListener() {

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
                if (rub) {
                    pressed = true;
                    DeBug.Log(this.getClass(), LeButton.this.getName() + "     按钮enter" + pressed);
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                if (rub) {
                    pressed = false;
                    DeBug.Log(this.getClass(), LeButton.this.getName() + "     按钮exit" + pressed);

                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A button without rub ignores a second touchDown while already pressed, e.g. from
                // another finger, and returns false so that pointer is not tracked. With rub,
                // enter may already have set pressed, so the check is skipped.
                if (pressed && !rub) return false;
                pressed = true;
                DeBug.Log(this.getClass(), LeButton.this.getName() + "     按钮按下" + pressed);
                playSound();
                // Returning the superclass result lets ClickListener track this pointer for the
                // later touchDragged and touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The button is released wherever the pointer lifts.
                pressed = false;
                DeBug.Log(this.getClass(), LeButton.this.getName() + "     按钮抬起" + pressed);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);

                Actor actor = event.getListenerActor();
                // Dragging off the button clears pressed and dragging back sets it again, so the
                // feedback follows the pointer.
                pressed = isOver(actor, x, y);
            }


        });
    }

    /**
     * 重置按下后的禁止响应
     */
    public void resetTouch() {
        // Clearing pressed also lets a button without rub accept its next touchDown.
        pressed = false;
    }

    /**
     * 放开对于按下快速点击
     */
    public LeButton setEnableClickQuickly(boolean enable) {
        this.enableClickQuickly = enable;
        return this;
    }

    /**
     * Each call adds a separate listener, and all registered runnables share one lastClickTime.
     */
    public void click(final Runnable runnable) {

        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickrun(runnable);
                super.clicked(event, x, y);
            }

        });
    }

    private void clickrun(final Runnable runnable) {
        if (!enableClickQuickly) {
            long time = System.currentTimeMillis();
            // Clicks within 100 ms of the last accepted one are dropped, e.g. last at 1000 ms, a
            // click at 1080 is skipped and one at 1100 runs; only accepted clicks move the
            // timestamp.
            if (Math.abs((lastClickTime - time)) < 100) {
                return;
            }

            lastClickTime = time;
        }

        runnable.run();

    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public TextureRegionDrawable getTextureRegionDrawable() {
        return normal_texture_region;
    }

    /**
     * 缩放
     */
    private void setClickScale(float scaleX, float scaleY) {
        // After switching to the alpha type, the last scale applied here stays in place.
        if (clickType == ClickType.scale) {
            super.setScale(scaleX, scaleY);
        }
    }

    @Override
    public void setScale(float scaleX) {
        // Both overloads record the requested scale as the base that the press feedback shrinks
        // from and returns to.
        this.cacheScaleX = scaleX;
        this.cacheScaleY = scaleX;
        super.setScale(scaleX);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        this.cacheScaleX = scaleX;
        this.cacheScaleY = scaleY;
        super.setScale(scaleX, scaleY);
    }

    public float getCacheScaleX() {
        return cacheScaleX;
    }

    public float getCacheScaleY() {
        return cacheScaleY;
    }

    @Override
    public void setPsdIndex(int index) {
        psdIndex = index;
    }

    @Override
    public int getPsdIndex() {
        return psdIndex;
    }

    @Override
    public void setParentPsdIndex(int parentPsdIndex) {
        this.parentPsdIndex = parentPsdIndex;
    }

    @Override
    public int getParentPsdIndex() {
        return parentPsdIndex;
    }

}
