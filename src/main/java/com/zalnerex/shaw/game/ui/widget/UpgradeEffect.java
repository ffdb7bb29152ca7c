/*
 * Passes the particle name unchanged to OnceEffectsParticle and adds nothing else.
 */
package com.zalnerex.shaw.game.ui.widget;

import com.sydavan.gdx.scene2d.effect.OnceEffectsParticle;

public class UpgradeEffect extends OnceEffectsParticle {
    public UpgradeEffect(String particle) {
        super(particle);
    }
}
