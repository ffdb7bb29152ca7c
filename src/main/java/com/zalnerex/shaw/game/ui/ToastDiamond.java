/*
 * Plays a diamond reward popup. The background grows in, then a large diamond flies from the stage
 * centre into its slot, a pooled upgrade effect plays on it and the amount label appears. setValue
 * sets the amount and plays the sound, and show starts the chain; showDiamond runs once the
 * background has opened. endRun is called at the end, either after a one-second hold and close
 * when hideOwn is true, or straight away otherwise.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.shaw.game.ui.widget.UpgradeEffect;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.psd.LeLableInfo;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.Tools;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * 获取钻石弹窗
 */
public class ToastDiamond extends PsdUISecondaryUI {

    LeLabel value;
    Image bg;
    Image diamondImage;
    Vector2 vector2;

    public ToastDiamond() {
        super("ToastDiamond.pson");
        setOrigin(Align.center);
    }


    public void setValue(int value) {
        SoundManager.playSound("sounds/getDiamond");
        // For a value of 50 the label reads x50.
        this.value.setText("x" + value);
    }

    @Override
    public Action initializeShowAction(Action showAction) {
        return null;
    }

    @Override
    public Action initializeHiddenAction(Action hiddenAction) {
        return null;
    }

    @Override
    public void statementUI() {
        // Has the layout's fntMindDiamondNum entry built as a label in the bitmap font, aligned
        // left so the amount grows to the right.
        LeLableInfo labelAlign = PsdUtils.ToLable("fntMindDiamondNum", G2dUtils.createLabelStyle(
                "fnt/shopshuzi.fnt"
        ));
        labelAlign.setAlign(Align.left);
    }

    @Override
    public void initialize() {
        value = findActor("fntMindDiamondNum");

        bg = findActor("ui21");
        diamondImage = findActor("icoDiamond0");
        // The diamond's layout centre is recorded once here. showDiamond moves the image away and
        // uses this point as the target of its flight.
        vector2 = new Vector2(diamondImage.getX(Align.center), diamondImage.getY(Align.center));

        bg.setOrigin(Align.center);
        diamondImage.setOrigin(Align.center);
    }

    @Override
    public void initializeEvent() {

    }

    /**
     * 显示钻石弹窗
     *
     * @param hideOwn true 完成后关闭弹窗
     */
    public void show(final boolean hideOwn, final Runnable endRun) {
        // Clearing the actions on the popup, the diamond and the background first keeps an earlier
        // run from finishing into this one. The resets below restore the rotation, scale and
        // visibility that the earlier run may have changed.
        clearActions();
        diamondImage.clearActions();
        bg.clearActions();

        diamondImage.setRotation(0);
        setScale(1);
        setVisible(true);
        diamondImage.setVisible(false);
        value.setVisible(false);
        bg.setScale(0);
        bg.addAction(sequence(LeFixedActions.turnOnTheTV(run(new Runnable() {
            @Override
            public void run() {
                showDiamond(hideOwn, endRun);
            }
        }))));
    }

    public void showDiamond(final boolean hideOwn, final Runnable endRun) {
        diamondImage.setVisible(true);
        diamondImage.setScale(5);

        Stage stage = getStage();
        // The popup must be on a stage here. The diamond starts at the stage centre at five times
        // its size.
        diamondImage.setPosition(stage.getWidth() * 0.5f, stage.getHeight() * 0.5f, Align.center);

        float moveTime = 0.3f;
        float delayTime = 1f;

        Action hiddenAction;
        // With hideOwn, the popup waits delayTime (1s) after the effect, closes with turnOffTheTV,
        // and runs endRun after that. Without it, endRun (or an empty runnable when endRun is
        // null) runs at once and the popup stays open.
        if (hideOwn) {
            hiddenAction = delay(delayTime, run(new Runnable() {
                @Override
                public void run() {
                    addAction(LeFixedActions.turnOffTheTV(endRun == null ? null : Actions.run(endRun)));
                }
            }));
        } else {
            hiddenAction = run(new Runnable() {
                @Override
                public void run() {
                    Runnable runnable;
                    if (endRun == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {

                            }
                        };
                    } else {
                        runnable = endRun;
                    }
                    addAction(Actions.run(runnable));
                }
            });
        }

        SequenceAction sequence = sequence(run(new Runnable() {
            @Override
            public void run() {
                // The effect comes from the Pools cache and is centred on the diamond once the
                // diamond has landed.
                UpgradeEffect effect = Pools.obtain(UpgradeEffect.class);
                addActor(effect);
                effect.play();
                Tools.setCenter(findActor("icoDiamond0"), effect);
                value.setVisible(true);
            }
        }), hiddenAction);

        // Over 0.3s the diamond slides to its recorded centre with exp10Out easing, shrinks from 5
        // to 1 and turns to 180 degrees. It then snaps back to 0, so it rests upright before the
        // effect sequence runs.
        diamondImage.addAction(sequence(
                parallel(
                        moveToAligned(vector2.x, vector2.y, Align.center, moveTime, Interpolation.exp10Out),
                        scaleTo(1, 1, moveTime),
                        sequence(
                                rotateTo(180f, moveTime),
                                rotateTo(0)
                        )
                ),
                sequence
        ));
    }

}
