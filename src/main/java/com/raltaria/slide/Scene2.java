/*
 * Second scene, loaded from scene2.pson. After the background slides in, the eagle and its speed
 * lines appear: the lines shake while the eagle grows from 0.1 to full size over 1s, and then the
 * scene moves on to Scene3.
 */
package com.raltaria.slide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class Scene2 extends AbstractScene {

	public Scene2() {
		super("scene2.pson");
	}

	
	@Override
	public void play() {
		Actor scene2 = findActor("scene2");
		moveScene(scene2, this, new Runnable() {

			@Override
			public void run() {
				Actor eagleSpeed=findActor("eagleSpeed");
				eagleSpeed.setVisible(true);
				// Each cycle lasts 0.3s, so three cycles take 0.9s and end at the start angle just
				// before the eagle finishes growing.
				eagleSpeed.addAction(roation(3f, 0.05f, 3));

				Actor eagle = findActor("eagle");
				eagle.setVisible(true);
				eagle.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 1.0f), Actions.run(new Runnable() {
					@Override
					public void run() {
						delayToNext();
					}
				})));
			}
		});

	}

	@Override
	public void show() {
		Actor eagle = findActor("eagle");
		eagle.setOrigin(Align.center);
		eagle.setScale(0.1f);
		eagle.setVisible(false);
		
		
		Actor eagleSpeed=findActor("eagleSpeed");
		eagleSpeed.setOrigin(Align.center);
		
		eagleSpeed.setVisible(false);
		super.show();
	}
	@Override
	protected Class<?> getNextScene() {
		return Scene3.class;
	}
}
