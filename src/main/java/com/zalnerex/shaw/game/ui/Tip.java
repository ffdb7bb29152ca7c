/*
 * Shows a help overlay that pauses the game while it is up: its show action sets
 * MessageCenter.gamePause and its hidden action clears it. setTip picks which named child is shown
 * beside the tipBG background. A click anywhere on the overlay hides it and clears the pause flag
 * at once.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.game.MessageCenter;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.utils.DeBug;

public class Tip extends PsdUISecondaryUI {

    public Tip() {
        super("Tip.pson");
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The flag is cleared here as well as in the hidden action, so play resumes at the
                // moment of the click and does not wait for the hide to finish.
                hiddenOwn(true);
                MessageCenter.gamePause = false;
            }
        });
    }

    /**
     * 只显示指定名称的帮助和背景
     */
    public void setTip(String actorName) {
        DeBug.Log(getClass(), "选中的帮助---：" + actorName);
        Array<Actor> actors = getChildren();
        boolean visible;
        // Children without a name are skipped and keep their visibility. Every named child other
        // than actorName and tipBG is hidden, so a tip from an earlier call never stays on screen.
        for (Actor actor : actors) {
            visible = false;
            String name = actor.getName();
            if (name != null) {
                if (name.equals(actorName) || name.equals("tipBG")) {
                    visible = true;
                }
                actor.setVisible(visible);
            }
        }
    }

    @Override
    public void initialize() {
    }

    @Override
    public void initializeEvent() {
    }

    @Override
    public void statementUI() {
    }


    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        DeBug.Log(getClass(), "          引导中添加的演员：" + actor.getName());
    }


    @Override
    public Action initializeShowAction(Action showAction) {
        // The incoming action is replaced by one whose only job is to set the pause flag.
        showAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                MessageCenter.gamePause = true;
            }
        });
        return showAction;
    }

    @Override
    public Action initializeHiddenAction(Action hiddenAction) {
        hiddenAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                MessageCenter.gamePause = false;
            }
        });
        return hiddenAction;
    }
}
