/*
 * Creates a non-touchable star image centered on its origin. It repeats forever: it waits half a
 * second, drops alpha to 0.8, waits another half second and restores alpha to 1.
 */
package com.zalnerex.shaw.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.sydavan.gdx.scene2d.LeActor;

public class EffeStar extends LeActor 
{

	final  Rectangle rectangle=new Rectangle();
	
	public EffeStar(Texture drawable) {
		super(drawable);
		setOrigin (Align.center);
		setTouchable(Touchable.disabled);
		addAction(Actions.forever(Actions.delay(0.5f,Actions.sequence(Actions.alpha(0.8f),Actions.delay(0.5F,Actions.alpha(1f))))));
	}

	
}
