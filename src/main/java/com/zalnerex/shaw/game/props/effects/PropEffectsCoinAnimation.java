/*
 * Effect animation played when a prop is collected. As a Poolable, reset takes it off its parent
 * whenever a pool reclaims it.
 */
package com.zalnerex.shaw.game.props.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.zalnerex.shaw.game.animation.TriggerTypeAnimation;

/*
* 吃到道具的效果动画 (池化).
* */
public class PropEffectsCoinAnimation extends TriggerTypeAnimation implements Pool.Poolable {

    public PropEffectsCoinAnimation(TextureRegion region, Integer num) {
        super(region, num);
    }

    @Override
    public void reset() {
        remove();
    }
}
