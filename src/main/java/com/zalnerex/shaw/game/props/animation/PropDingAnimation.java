/*
 * Gives the chest the brick animation unchanged under its own type, passing the region and count
 * through.
 */
package com.zalnerex.shaw.game.props.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnerex.shaw.game.brick.BrickAnimation;

/*
* 宝箱的动画: 与砖块一样每两秒闪一次.
* */
public class PropDingAnimation extends BrickAnimation {

    public PropDingAnimation(TextureRegion region, Integer num) {
        super(region, num);
    }
}
