/*
 * Brick animation that triggers one play each time the integer part of UserData.gameTime is even.
 */
package com.zalnerex.shaw.game.brick;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnerex.shaw.game.animation.TriggerTypeAnimation;
import com.zalnerex.shaw.game.data.UserData;

public class BrickAnimation extends TriggerTypeAnimation {

    public BrickAnimation(TextureRegion region, Integer num) {
        super(region, num);
    }

    boolean hasPlay = false;

    @Override
    public void act(float delta) {
        if ((int) UserData.gameTime % 2 == 0) {
            // hasPlay limits this to one trigger per even value rather than one per frame. An odd
            // value re-arms it.
            if (!hasPlay) {
                hasPlay = true;
                play();
            }
        } else
            hasPlay = false;

        super.act(delta);
    }
}
