/*
 * Particle effect shown on prop pickup, reusing the upgrade effect with the given particle name.
 */
package com.zalnerex.shaw.game.props.effects;

import com.zalnerex.shaw.game.ui.widget.UpgradeEffect;

/*
* 吃到道具时播放一次的粒子, 与升级的粒子同样.
* */
public class PropEffectsParticle extends UpgradeEffect {

    public PropEffectsParticle(String particle) {
        super(particle);
    }
}
