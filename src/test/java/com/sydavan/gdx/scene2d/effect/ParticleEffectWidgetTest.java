/*
 * Launches the game for its GL and textures, loads a particle effect, and replaces the first
 * emitter's tint with a two-point gradient. It then checks that setting the widget's colour tints
 * every point, by reading the middle of the gradient. The game is finished even if the check
 * fails.
 */
package com.sydavan.gdx.scene2d.effect;

import static org.junit.Assert.assertArrayEquals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.dorvalia.jabbersuperjump2.free.GameHarness;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A particle effect on the game's GL (its pictures are textures). */
@RunWith(RobolectricTestRunner.class)
public class ParticleEffectWidgetTest {

	@Test
	public void aColourTintsAnEffectWhoseTintHasSeveralPoints() {
		GameHarness game = GameHarness.launch();
		try {
			ParticleEffectWidget widget = new ParticleEffectWidget("particle/upgrade.particle");
			ParticleEmitter.GradientColorValue tint = widget.particleEffect.getEmitters().first().getTint();
			tint.setTimeline(new float[] {0, 1});// white to black
			tint.setColors(new float[] {1, 1, 1, 0, 0, 0});
			// The alpha of 0.8 does not reach the tint; only the first three channels are compared
			// below.
			widget.setColor(new Color(1, 0.5f, 0, 0.8f));
			// Halfway along a white-to-black gradient the colour would be mid grey. Reading
			// exactly 1, 0.5, 0 there means every point took the widget's colour.
			assertArrayEquals(new float[] {1, 0.5f, 0}, Arrays.copyOf(tint.getColor(0.5f), 3), 0);
		} finally {
			game.finish();
		}
	}
}
