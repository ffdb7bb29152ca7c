/*
 * Triggered animation that plays its loop a chosen number of times, then stops and runs an
 * optional end callback. While idle, stateTime is held at 0.
 */
package com.zalnerex.shaw.game.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class TriggerTypeAnimation extends AnimationModel {

    protected boolean play;
    private boolean isFinished = false;
    private Runnable endRunnable;
    private int time;

    public TriggerTypeAnimation(TextureRegion region, Integer num) {
        super(region, num);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (play) {
            if(animation.isAnimationFinished(stateTime)) {
                // isFinished makes each completed pass count once. Resetting stateTime starts the
                // next pass, so play(2) runs two passes before endRunnable fires.
                if (!isFinished) {
                    stateTime = 0;
                    isFinished = true;
                    time--;
                }
                if (time <= 0) {
                    play = false;
                    if (endRunnable != null)
                        endRunnable.run();
                }
            }else{
                isFinished=false;
            }
        } else
            stateTime = 0;
    }

    public boolean isPlay() {
        return play;
    }

    public void play() {
        play(null);
    }

    public void play(Runnable runnable) {
        // This runnable runs at once, before playback starts, not at the end. setEndRunnable is
        // the hook for completion.
        if (runnable != null) runnable.run();
        play(1);
    }

    public void play(int i) {
        play = true;
        setVisible(true);
        stateTime = 0;
        time = i;
    }

    public void foreverLoop(float delay) {
        foreverLoop(delay, 1);
    }

    /**
     * Adds a never-ending action that waits delay seconds, then restarts the animation for time
     * passes, again and again.
     */
    public void foreverLoop(float delay, final int time) {
        this.addAction(Actions.forever(Actions.sequence(Actions.delay(delay, Actions.run(new Runnable() {
            @Override
            public void run() {
                play(time);
            }
        })))));
    }

    public void setEndRunnable(Runnable endRunnable) {
        this.endRunnable = endRunnable;
    }
}
