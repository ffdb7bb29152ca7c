/*
 * Tracks whether one button is held, plus an enable flag. A hold cut off by death or rebirth stays
 * ignored until the button is pressed again or resume is called.
 */
package com.zalnerex.shaw.game.player;

/**
 * 方向、跳跃按钮的状态
 * 按钮被打断后（死亡、复活），按住也不再生效，直到重新按下或恢复
 */
public class BtnState {
    /** 按钮是否按住 */
    private boolean down;
    /** 按住是否生效 */
    private boolean enable = true;

    public void btnDown() {
        down = true;
        enable = true;
    }

    public void btnUp() {
        // Release leaves the enable flag unchanged; the next press sets it again.
        down = false;
    }

    /** 打断按钮 */
    public void interrupt() {
        enable = false;
    }

    /** 恢复被打断的按钮 */
    public void resume() {
        enable = true;
    }

    public boolean isDown() {
        return down && enable;
    }
}
