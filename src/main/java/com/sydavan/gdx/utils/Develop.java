/*
 * Makes scene2d actors draggable during development so their layout positions can be found by
 * hand. Each actor passed in gets a click listener. Dragging centres the actor under the pointer,
 * and releasing logs the actor with its coordinates in a "{xf,yf}," form. LeButton instances end
 * up with touch disabled, so they receive no events from this listener.
 */
package com.sydavan.gdx.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.sydavan.gdx.scene2d.LeButton;

/** 在开发阶段中的一些工具和方法*/
public class Develop {


    public static void getActorPosition(Actor... actors) {
        for (int i =0; i< actors.length;i++){
            final Actor actor = actors[i];
            actor.setTouchable(Touchable.enabled);
            if(actor instanceof LeButton){
                actor.setTouchable(Touchable.disabled);
            }
            actor.addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    // The stage point is converted into the parent's space because setPosition
                    // works in parent coordinates, so the actor must have a parent. With
                    // Align.center, the actor's centre lands on the pointer.
                    Vector2 local = actor.getParent().stageToLocalCoordinates(new Vector2(event.getStageX(),event.getStageY()));
                    actor.setPosition(local.x,local.y, Align.center);
                    super.touchDragged(event, x, y, pointer);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // getX/getY give the bottom-left corner, not the centre used while dragging.
                    // For example, a 100x50 actor centred at (200,100) logs {150.0f,75.0f}.
                    DeBug.Log(getClass(),actor.toString()+"  {"+actor.getX()+"f,"+actor.getY()+"f},");
                    super.touchUp(event, x, y, pointer, button);
                }
            });

        }


    }
}
