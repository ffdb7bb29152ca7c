/*
 * Reads a Stage's viewport once in init and derives a scale, a pixel-to-1536 ratio, a scaled
 * offset vector and a stage rectangle, all kept in public static fields. The two position methods
 * then read an actor's Y, apply one of two formulas using the stored vertical offset, and write
 * the result back. init must run first, because both methods dereference screenOffestVector2 and
 * throw NullPointerException while it is still null. Calling init again overwrites every field for
 * the new viewport.
 */
package com.zalnerex.shaw.game.data;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.utils.DeBug;

/**
 * 屏幕偏移量
 */
public class ScreenOffest implements Constants {

    /****************    屏幕偏差距离    **************/
    public static Vector2 screenOffestVector2;
    /****************    屏幕偏差UI布局比例      *************/
    public static float sc;
    public static float scale;
    public static Rectangle stageRectangle = new Rectangle();

    /**
     * 初始化 ScreenOffest
     */
    public static void init(Stage stage){
        Viewport viewport = stage.getViewport();
        float screenX = viewport.getScreenX();
        float screenY = viewport.getScreenY();
        float screenWidth = viewport.getScreenWidth();
        float screenHeight = viewport.getScreenHeight();
        DeBug.Log(ScreenOffest.class,"  ScreenOffest         X:"+screenX+"  Y:"+screenY+"  W:"+screenWidth+"    H:"+screenHeight);
        // Divides the smaller of 768 and the screen width by the larger, so the result stays in
        // (0,1]. Width 1080 gives 768/1080 ≈ 0.711, and width 600 gives 600/768 ≈ 0.781.
        scale = Math.min(768f,screenWidth)/Math.max(768f,screenWidth);
        // Screen height 1920 gives sc = 0.8, so a viewport screenY of 100 becomes sy = 80. A
        // screen height of zero would make sc infinite.
        ScreenOffest.sc =1536f/screenHeight;
        float sy = screenY*sc;
        float sx = screenX*sc;
        DeBug.Log(ScreenOffest.class,"ScreenOffest比例：  "+ScreenOffest.sc);
        DeBug.Log(ScreenOffest.class,"sx: "+ sx +"sy: " +sy);
        screenOffestVector2 = new Vector2(sx, sy);

        // Full width 768, with |sy| trimmed from the bottom and the top. With sy = 80 the
        // rectangle starts at y 80 and is 1376 high.
        stageRectangle.set(0,Math.abs(sy),768f,1536f-Math.abs(sy)*2);
    }

    /**
     * 是否需要转化graphicsRect进行位置百分比运算
     * @param actor
     * @param needConversion
     */
    public static void changePosition(Actor actor, boolean needConversion) {
        float sy = Math.abs(screenOffestVector2.y);
        float y = actor.getY();

        float currenty;
        if(needConversion) {
            // Example: sy 80 and actor y 1000 give 1536 − 80 − 280 = 1176.
            currenty = 1536f - sy - (1280f - y);//纠正   以5图片为基准 转化为  以6为基准
        }else{
            // Shifts y by sy − 256. With sy 80, y 500 becomes 324.
            currenty = y+(sy-256f);
        }
        System.out.println("-------------    "+currenty);
        actor.setY(currenty);
    }

    public static void changePosition_(Actor actor, boolean needConversion) {
        float sy = Math.abs(screenOffestVector2.y);
        float y = actor.getY();

        float currenty;
        if(needConversion) {
            currenty = 1536f - sy - (1280f - y);//纠正   以5图片为基准 转化为  以6为基准
        }else{
            float cty = sy+(y-256f);
            DeBug.Log(ScreenOffest.class,"ScreenOffest转化之前："+cty+"       "+(1f-scale));
            // cty is enlarged by |cty|·(1−scale) and then multiplied by scale. With sy 80 and y
            // 576, cty is 400; with scale 0.75 that gives (400+100)·0.75 = 375.
            float compelement = Math.abs(cty)*(1f-scale);
            currenty = (cty+compelement)*scale;

            DeBug.Log(ScreenOffest.class,"ScreenOffest转化之后："+currenty+"       "+256f/sy);
            DeBug.Log(ScreenOffest.class,"ScreenOffest   位置间隔："+actor.getName()+"          "+(y-256f)+"         真没显示的的边："+sy);
        }
        actor.setY(currenty);
    }
}
