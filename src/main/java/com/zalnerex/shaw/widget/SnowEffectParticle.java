/*
 * Particle widget that loops from construction onward and, when pooled back, only detaches from
 * its parent.
 */
package com.zalnerex.shaw.widget;

import com.badlogic.gdx.utils.Pool;
import com.sydavan.gdx.scene2d.effect.ParticleEffectWidget;

public class SnowEffectParticle extends ParticleEffectWidget implements Pool.Poolable
{

	public SnowEffectParticle(String path)
	{
		super(path);
		setLoop(true);
		play();
	}

	@Override
	public void reset()
	{
		remove();
	}

}
