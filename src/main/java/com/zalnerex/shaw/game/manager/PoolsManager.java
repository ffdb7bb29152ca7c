/*
 * Registers six libGDX object pools in the global Pools registry, keyed by effect class, so that
 * Pools.obtain for those classes returns objects built by the factories here. Each pool calls its
 * newObject only when it has no free object, so assets are loaded on demand. init must run before
 * any of these classes is obtained; clear later empties the free objects of two of the pools.
 */
package com.zalnerex.shaw.game.manager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.shaw.game.animation.TriggerTypeAnimation;
import com.zalnerex.shaw.game.data.FrameData;
import com.zalnerex.shaw.game.props.effects.PropEffectsCoinAnimation;
import com.zalnerex.shaw.game.props.effects.PropEffectsHazelnutAnimation;
import com.zalnerex.shaw.game.props.effects.PropEffectsParticle;
import com.zalnerex.shaw.game.ui.widget.UpgradeEffect;
import com.zalnerex.shaw.widget.SnowEffectParticle;
import com.sydavan.gdx.utils.Tools;

public class PoolsManager {

    public static void init() {
        // Coin effect factory: Tools.loadTexture is called for every new object, and the frame
        // count passed to the animation is the longer side of the image divided by
        // FrameData.goldEff.
        Pool<PropEffectsCoinAnimation> coinAnimationPool = new Pool<PropEffectsCoinAnimation>() {
            @Override
            protected PropEffectsCoinAnimation newObject() {
                TextureRegion textureRegion = new TextureRegion(Tools.loadTexture("object/eff0.png"));
                float max = Math.max(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
                // The cast truncates the result, so with a 520 by 64 image and goldEff of 64 the
                // ratio 8.125 gives 8 frames.
                float rate = max / FrameData.goldEff;
                return new PropEffectsCoinAnimation(textureRegion, (int) rate);
            }
        };

        // Same scheme as the coin pool, using a different image and FrameData.hazelEff as the
        // divisor.
        Pool<PropEffectsHazelnutAnimation> hazelnutAnimationPool = new Pool<PropEffectsHazelnutAnimation>() {
            @Override
            protected PropEffectsHazelnutAnimation newObject() {
                TextureRegion textureRegion = new TextureRegion(Tools.loadTexture("object/eff1.png"));
                float max = Math.max(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
                float rate = max / FrameData.hazelEff;
                return new PropEffectsHazelnutAnimation(textureRegion, (int) rate);
            }
        };


        Pool<TriggerTypeAnimation> triggerPool = new Pool<TriggerTypeAnimation>() {
            @Override
            protected TriggerTypeAnimation newObject() {
                TextureRegion textureRegion = new TextureRegion(Tools.loadTexture("bulletYanwu.png"));
                // Unlike the two effect pools above, the frame count here is fixed at 6 rather
                // than derived from the image size.
                return new TriggerTypeAnimation(textureRegion, 6);
            }
        };

        // Particle pools build each object from a particle effect file path; no texture sizing is
        // involved.
        Pool<PropEffectsParticle> propEffectsParticlePool = new Pool<PropEffectsParticle>() {
            @Override
            protected PropEffectsParticle newObject() {
                return new PropEffectsParticle("particle/star.particle");
            }
        };
        Pool<UpgradeEffect> upgradeEffectPool = new Pool<UpgradeEffect>() {
            @Override
            protected UpgradeEffect newObject() {
                return new UpgradeEffect("particle/upgrade.particle");
            }
        };

        Pool<SnowEffectParticle> snowEffectParticlePool = new Pool<SnowEffectParticle>() {
            @Override
            protected SnowEffectParticle newObject() {
                return new SnowEffectParticle("particle/snow.particle");
            }
        };

        // Registration replaces any pool already stored for the class, so calling init again swaps
        // in fresh, empty pools.
        Pools.set(PropEffectsCoinAnimation.class, coinAnimationPool);
        Pools.set(PropEffectsHazelnutAnimation.class, hazelnutAnimationPool);
        Pools.set(SnowEffectParticle.class, snowEffectParticlePool);
        Pools.set(UpgradeEffect.class, upgradeEffectPool);
        Pools.set(PropEffectsParticle.class, propEffectsParticlePool);
        Pools.set(TriggerTypeAnimation.class, triggerPool);
    }

    /**
     * Only the coin and hazelnut pools are emptied; the other four registered pools keep their
     * free objects.
     */
    public static void clear() {
        Pools.get(PropEffectsCoinAnimation.class).clear();
        Pools.get(PropEffectsHazelnutAnimation.class).clear();
    }
}
