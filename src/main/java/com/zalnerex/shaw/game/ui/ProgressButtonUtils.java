/*
 * Builds vertical sliders running from 0 to 100 in steps of 0.5, styled with images loaded by
 * Tools. Both methods build the same slider, and its change listener only logs the new value under
 * the "UITest" tag.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sydavan.gdx.utils.Tools;

public class ProgressButtonUtils {

    public static Slider getSoundSlider(){
        TextureRegionDrawable node =  Tools.loadDrawable("progressNode.png");

        // The knob and background regions are flipped on both axes, while the fill image set as
        // knobBefore is flipped only vertically.
        node.getRegion().flip(true,true);
        TextureRegionDrawable bg =  Tools.loadDrawable("progressBG.png");
        bg.getRegion().flip(true,true);
        Slider.SliderStyle style = new Slider.SliderStyle(bg,node);
       style.knobBefore = Tools.loadDrawable("progress.png");
        (( TextureRegionDrawable)( style.knobBefore)).getRegion().flip(false,true);
        // The fourth argument true makes the slider vertical.
        Slider slider = new Slider(0,100,0.5f,true,style);
        // The slider takes the fill image's minimum size, so its bounds match that image.
        slider.setSize(style.knobBefore.getMinWidth(),style.knobBefore.getMinHeight());

        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("UITest", "slider: " + slider.getValue());
            }
        });
        return slider;
    }

    /**
     * Builds the same slider as getSoundSlider(); the listener logs the value and does not change
     * any volume.
     */
    public static Slider getMusicSlider(){
        TextureRegionDrawable node =  Tools.loadDrawable("progressNode.png");

        node.getRegion().flip(true,true);
        TextureRegionDrawable bg =  Tools.loadDrawable("progressBG.png");
        bg.getRegion().flip(true,true);
        Slider.SliderStyle style = new Slider.SliderStyle(bg,node);
        style.knobBefore = Tools.loadDrawable("progress.png");
        (( TextureRegionDrawable)( style.knobBefore)).getRegion().flip(false,true);
        Slider slider = new Slider(0,100,0.5f,true,style);
        slider.setSize(style.knobBefore.getMinWidth(),style.knobBefore.getMinHeight());

        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("UITest", "slider: " + slider.getValue());
            }
        });
        return slider;
    }
}
