/*
 * Particle widget that returns itself to its libGDX pool once its effect completes; pooling
 * detaches it from its parent.
 */
package com.sydavan.gdx.scene2d.effect;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class OnceEffectsParticle extends ParticleEffectWidget implements Pool.Poolable {

    public OnceEffectsParticle(String particlePath) {
        super(particlePath);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isComplete()) Pools.free(this);
    }

    @Override
    public void reset() {
        this.remove();
    }
}
