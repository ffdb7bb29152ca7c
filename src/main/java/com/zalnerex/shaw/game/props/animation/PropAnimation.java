/*
 * Wraps a prop's looping animation; the region and frame count go straight to AnimationModel.
 */
package com.zalnerex.shaw.game.props.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnerex.shaw.game.animation.AnimationModel;

/*
* 道具的循环动画.
* */
public class PropAnimation extends AnimationModel {

    public PropAnimation(TextureRegion region, Integer num) {
        super(region, num);
    }
}
