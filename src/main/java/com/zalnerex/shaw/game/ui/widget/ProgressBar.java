/*
 * Works as a vertical slider made of a background, a LeProgress fill and a draggable handle.
 * setValue and dragging both clamp the value, update the fill and move the handle through
 * setImageY, which keeps the handle within the fill's height. Drags also report the new value to
 * the listener.
 */
package com.zalnerex.shaw.game.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.scene2d.LeProgress;
import com.sydavan.gdx.utils.ScreenStyle;
import com.sydavan.gdx.utils.Tools;

public class ProgressBar extends Group {

    public interface OnProgressbarListener {
        void onValueChange(ProgressBar bar, float value);
    }

    Image bg, bar;
    LeProgress leProgress;

    OnProgressbarListener onProgressbarListener;

    public void setOnProgressbarListener(OnProgressbarListener onProgressbarListener) {
        this.onProgressbarListener = onProgressbarListener;
    }

    public ProgressBar(Info bgInfo, Info barInfo, Info progressInfo) {
        bg = G2dUtils.createActor("progressBG.png", false);
        bar = G2dUtils.createActor("progressNode.png", false);

        bg.setSize(bgInfo.width, bgInfo.height);
        bar.setSize(barInfo.width, barInfo.height);


        leProgress = new LeProgress(Tools.loadTexture("progress.png"), progressInfo, ScreenStyle.special);
        leProgress.setInfo(progressInfo);
        leProgress.setProgress(1.0f);
        bar.setPosition(leProgress.getX() + leProgress.getWidth() * 0.5f - bar.getWidth() * 0.5f, 0);
        bg.setPosition(leProgress.getX(), leProgress.getY());
        setValue(1.0f);
        addActor(bg);
        addActor(leProgress);
        addActor(bar);


        bar.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Height above the parent's y becomes a share from 0 to 1, and the fill and the
                // listener get its complement, so dragging up lowers the value.
                float progress = getPercent(event.getStageY() - getParent().getY());
                setImageY(bar, event.getStageY());
                leProgress.setProgress(1.0f - progress);
                if (onProgressbarListener != null)
                    onProgressbarListener.onValueChange(ProgressBar.this, 1.0f - progress);
            }
        });

    }

    public void setValue(float value) {

        if (value < 0) value = 0;
        else if (value > 1) value = 1;

        // A value of 1 puts the handle target at the fill's y, and a value of 0 puts it at the
        // fill's top.
        float y = leProgress.getY() + leProgress.getHeight() * (1.0f - value);
        leProgress.setProgress(value);
        setImageY(bar, y);
    }

    private final float getPercent(float y) {

        float percent = y / leProgress.getHeight();

        if (percent < 0) percent = 0;
        else if (percent > 1) percent = 1;

        return percent;
    }

    private final void setImageY(Actor actor, float y) {
        float parentY = getParent() != null ? getParent().getY() : 0;
        // The handle center is held 0.4 of its height inside each end. With startY 0, a fill 200
        // high, a handle 50 high and parent y 0, centers stay within 20 to 180, so a y of 10
        // becomes 20 and the handle's y is set to -5.
        float beginHeight = leProgress.getStartY() + actor.getHeight() * 0.4f + parentY;
        float endHeight = leProgress.getStartY() + leProgress.getHeight() - actor.getHeight() * 0.4f + parentY;

        if (y < beginHeight) {
            y = beginHeight;
        } else if (y > endHeight) {
            y = endHeight;
        }
        actor.setY(y - actor.getHeight() / 2.0f - parentY);
    }

}
