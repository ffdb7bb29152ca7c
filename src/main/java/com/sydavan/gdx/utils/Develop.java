package com.sydavan.gdx.utils;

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
                    actor.setPosition(event.getStageX(),event.getStageY(), Align.center);
                    super.touchDragged(event, x, y, pointer);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    DeBug.Log(getClass(),actor.toString()+"  {"+actor.getX()+"f,"+actor.getY()+"f},");
                    super.touchUp(event, x, y, pointer, button);
                }
            });

        }


    }
}
