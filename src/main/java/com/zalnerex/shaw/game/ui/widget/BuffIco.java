/*
 * Shows a buff icon over a background tile, with a countdown drawn by a half-transparent circular
 * progress mask. Callers set the duration with setTime, then call startTime and restart. Each
 * frame, act lowers the time and shows either the full mask or the sweeping progress. In the last
 * second the icon blinks, and then end resets it, removes the buff from the player and runs the
 * end callback.
 */
package com.zalnerex.shaw.game.ui.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.scene2d.LeCircularProgress;
import com.sydavan.gdx.utils.Tools;

public class BuffIco extends Group {
    Image ico;
    Image bg;
    float time;
    Group group;
    float cacheTime;
    Image maskImage;
    boolean timing;
    Runnable theEndRunnable;
    boolean whileEnd;
    PlayerActor playerActor;
    LeCircularProgress leCircularProgress;

    public BuffIco(String actorName) {

        addActor(bg = G2dUtils.createActor("rectYellow.png"));
        setSize(bg.getWidth(), bg.getHeight());

        addActor(ico = G2dUtils.createActor("rectYellow.png"));
        ico.setAlign(Align.center);

        // The icon is shrunk to 70 percent of its texture and centered on the background, so the
        // tile shows around it as a frame.
        ico.setSize(ico.getWidth() * 0.7f, ico.getHeight() * 0.7f);
        Tools.setCenter(bg, ico);

        ico.setScaling(Scaling.stretch);


        maskImage = new Image(Tools.loadTexture("rectMask.png"));
        maskImage.setColor(1, 1, 1, 0.5f);

        /*蒙版*/
        group = new Group();
        group.addActor(leCircularProgress = new LeCircularProgress(new TextureRegion(Tools.loadTexture("rectMask.png"))));
        leCircularProgress.setColor(1, 1, 1, 0.5f);

        group.setSize(maskImage.getWidth(), maskImage.getHeight());
        group.setOrigin(Align.center);
        // The mask image and the progress group share the 270-degree rotation and the offset, so
        // both cover the tile the same way.
        group.setRotation(270);
        group.setPosition(3, 2);
        maskImage.setOrigin(Align.center);
        maskImage.setRotation(270);
        maskImage.setPosition(3, 2);

        addActor(group);
        addActor(maskImage);


        setSize(getWidth() * LeApplicationConfiguration.proportion, getHeight() * LeApplicationConfiguration.proportion);
        setScale(LeApplicationConfiguration.proportion);
        setName(actorName);
    }

    @Override
    public void act(float delta) {
        super.act(delta);


        // Percent runs from 0 at a full timer to 1 when time runs out; with cacheTime 10 and time
        // 4 it is 0.6, so the plain mask is hidden and the circular progress shows 0.6.
        float percent = (1.0f - time / cacheTime);


        leCircularProgress.setPercent(percent);
        if (percent > 0 && percent < 1) {
            maskImage.setVisible(false);
        } else {
            maskImage.setVisible(true);
        }


        // Percent and mask are updated even when stopped, so an ended icon shows its reset state.
        if (timing == false) return;

        time -= delta;
        // whileEnd stops the blink from being queued again on each frame of the last second; four
        // 0.2-second fades take 0.8 seconds before end and the callback run.
        if (time <= 1 && whileEnd == false) {
            whileEnd = true;
            addAction(Actions.sequence(
                    Actions.repeat(4, Actions.sequence(
                            Actions.alpha(0, 0.1f), Actions.alpha(1, 0.1f))),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            end();
                            theEndRunnable.run();
                        }
                    })));
        }

    }

    public void end() {
        if (getParent() == null) return;
        this.restart();
        this.clearActions();
        setColor(1, 1, 1, 1);
        if (playerActor != null) {
            playerActor.removeBuff(getName());
        }
        timing = false;
    }

    public BuffIco startTime() {
        timing = true;
        // Clearing whileEnd and any running blink lets a buff be restarted just as it is about to
        // expire.
        whileEnd = false;
        clearActions();
        setColor(1, 1, 1, 1);
        return this;
    }

    public void setPlayerActor(PlayerActor playerActor) {
        this.playerActor = playerActor;
    }

    public BuffIco restart() {
        this.time = cacheTime;
        return this;
    }


    /**
     * Time counts down while cacheTime keeps the full duration for percent and restart.
     */
    public BuffIco setTime(float time) {
        this.time = time;
        this.cacheTime = time;
        return this;
    }

    public BuffIco setTheEndRunnable(Runnable run) {
        theEndRunnable = run;
        return this;
    }

    public BuffIco setIco(String ico) {
        this.ico.setDrawable(new TextureRegionDrawable(new TextureRegion(Tools.loadTexture(ico))));
        return this;
    }


}
