/*
 * Hazelnut pickup effect that behaves exactly like the coin effect, reset included, differing only
 * in the region given.
 */
package com.zalnerex.shaw.game.props.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/*
* 吃到榛果(子弹)的效果动画 (池化), 与金币的同样, 图不同.
* */
public class PropEffectsHazelnutAnimation extends PropEffectsCoinAnimation {

    public PropEffectsHazelnutAnimation(TextureRegion region, Integer num) {
        super(region, num);
    }
}
