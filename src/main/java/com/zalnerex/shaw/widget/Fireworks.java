/*
 * Poolable scene2d group that plays one firework. A trail particle rises from the bottom and hides
 * when it arrives, then a burst particle plays at that point in the same random colour. When the
 * burst finishes, act returns the group to the Fireworks pool, whose reset detaches it and drops
 * both effects. play then rebuilds them through init, so each reuse reloads the particle files.
 */
package com.zalnerex.shaw.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.scene2d.effect.ParticleEffectWidget;
import com.sydavan.gdx.utils.Tools;

public class Fireworks extends Group implements Pool.Poolable
{
	private ParticleEffectWidget	particleEffectWidget;
	private ParticleEffectWidget	particleEffectWidgetBoom;

	public Fireworks()
	{
		super();
		// Each construction registers a pool for this class that builds new instances, replacing
		// any pool set before.
		Pools.set(Fireworks.class, new Pool<Fireworks>() {
			/** Returns the specified new instance for {@link #obtain()}. */
			@Override
			protected Fireworks newObject() {
				return new Fireworks();
			}
		});
		init();
	}

	private void init()
	{
		if (particleEffectWidget == null)
			addActor(particleEffectWidget = new ParticleEffectWidget("particle/cuantianhou.particle"));
		if (particleEffectWidgetBoom == null)
		{
			addActor(particleEffectWidgetBoom = new ParticleEffectWidget("particle/upgrade.particle"));
			particleEffectWidgetBoom.setSprite(new Sprite(Tools.loadTexture("particle/particle.png")));
		}
	}

	public Fireworks play()
	{
		init();
		addCuantianhou();
		return this;
	}

	private void addCuantianhou()
	{
		// x is drawn from 0 to the configured height and the rise y from 200 to the configured
		// width; with the values set in initialze, that is 0..1536 and 200..768.
		final float x = MathUtils.random(LeApplicationConfiguration.getHight());
		final float y = MathUtils.random(200, LeApplicationConfiguration.getWidth());
		final Color color = new Color(MathUtils.random(1.0f), MathUtils.random(1.0f), MathUtils.random(1.0f), 1.0f);

		particleEffectWidget.setColor(color);
		particleEffectWidget.setPosition(x, 0);
		particleEffectWidget.play();
		// moveBy is relative, so the trail ends at (x, y) after 0.3 to 0.8 seconds. Only then does
		// it hide and the burst start there.
		particleEffectWidget.addAction(Actions.sequence(Actions.parallel(Actions.delay(0.1f, Actions.run(new Runnable() {
			@Override
			public void run()
			{
			}
		})), Actions.moveBy(0, y, MathUtils.random(0.3f, 0.8f))), Actions.run(new Runnable() {
			@Override
			public void run()
			{
				particleEffectWidget.setVisible(false);
				addBoom(x, y, color);
			}
		})));
	}

	private void addBoom(float x, float y, Color color)
	{
		particleEffectWidgetBoom.setPosition(x, y);
		particleEffectWidgetBoom.setColor(color);
		particleEffectWidgetBoom.play();
	}

	public void act(float delta)
	{
		super.act(delta);
		// Freeing here makes the pool call reset, which removes this group from its parent.
		if (particleEffectWidgetBoom.isComplete())
		{
			free();
		}
	}

	public void free()
	{
		Pools.free(this);
	}

	public void reset()
	{
		remove();
		clear();
		particleEffectWidget = null;

		particleEffectWidgetBoom = null;
	}
}
