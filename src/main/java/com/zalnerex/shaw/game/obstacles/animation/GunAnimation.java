/*
 * A trigger-type animation over the given texture region, with each frame's duration set to 0.05
 * seconds after the base setup.
 */
package com.zalnerex.shaw.game.obstacles.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnerex.shaw.game.animation.TriggerTypeAnimation;

public class GunAnimation extends TriggerTypeAnimation {

    public GunAnimation(TextureRegion textureRegion, Integer animationSplitFrame) {
        super(textureRegion,animationSplitFrame);

        animation.setFrameDuration(0.05f);
    }
}
