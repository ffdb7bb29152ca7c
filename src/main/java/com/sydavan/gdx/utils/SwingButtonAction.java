/*
 * Pops in a row of LeButtons one after another, in insertion order. beginSwing first shrinks every
 * button to scale 0. Each button then gets an elastic scale-to-1 lasting 0.5s, and delay seconds
 * after it starts, the next button begins, so the animations overlap. When the index passes the
 * last button, an action on the parent runs the optional end callback.
 */
package com.sydavan.gdx.utils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.sydavan.gdx.scene2d.LeButton;

/**
 * 一排按钮依次弹出.主要用来动画片
 *
 */
public class SwingButtonAction {

    Array<LeButton> buttonsArray;

    /**
     * This is the gap between button starts. With 5 buttons at 0.05s, the chain reaches index 5 at
     * about 0.25s, so the end callback fires while the last pop (started at 0.2s, ending at 0.7s)
     * is still running.
     */
    public float delay =0.05f;
    Actor parent;
    Runnable endRunnable;
    public SwingButtonAction(Actor actor){
        buttonsArray = new Array<LeButton>();
        this.parent = actor;
    }

    public void addButton(LeButton... btn){
        buttonsArray.addAll(btn);
    }

    public void removeButton(LeButton... btn){
        for (LeButton button : btn) {
            buttonsArray.removeValue(button,false);
        }
    }


    public void buttonInit(){
        for (LeButton button : buttonsArray) {
            // Clearing actions also drops any pending run step from an earlier swing, which would
            // otherwise keep calling swingButton alongside the new chain.
            button.clearActions();
            button.setScale(0);
        }
    }

    public void beginSwing(){
        buttonInit();
        swingButton(0);
    }
    public void setEndRun(Runnable rb){
        endRunnable=rb;
    }

    public void swingButton(final int index){
        if(index>= buttonsArray.size){
            // The zero delay defers the callback to the parent's next act instead of running it
            // inline, so the parent must be on a stage that is acting.
            parent.addAction(Actions.delay(0,Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (endRunnable!=null) {
                        endRunnable.run();
                    }
                }
            })));
            return;
        }
        DeBug.Log(getClass(),"弹的第"+index+"个按钮");
        // parallel lets the delayed call to the next button fire while this button's scale
        // animation is still running.
        buttonsArray.get(index).addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.elasticOut), Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
            @Override
            public void run() {
                swingButton(index+1);
            }
        }))));
    }

}
