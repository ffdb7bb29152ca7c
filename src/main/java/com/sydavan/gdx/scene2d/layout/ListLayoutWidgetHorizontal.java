/*
 * Lays out children left to right with gaps of space and end padding offest in normal style, and
 * top to bottom otherwise. Sizes come from the first child.
 */
package com.sydavan.gdx.scene2d.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.sydavan.gdx.utils.ScreenStyle;

public class ListLayoutWidgetHorizontal extends ListLayoutWidgetVertical {

	@Override
	protected void childPositionUpdate() {
		int size = getChildren().size;
		if (size <= 0) {
			return;
		}
		Actor actor = getChildren().first();
		Array<Actor> actors = getChildren();
		if (screenStyle == ScreenStyle.normal) {
			// Example: three 100-wide children, space 10, offest 5: width 330, x at 5, 115 and
			// 225.
			setSize((actor.getWidth() + space) * size - space + offest * 2,
					actor.getHeight());
			for (int i = 0; i < actors.size; i++) {
				actor = actors.get(i);
				actor.setPosition((actor.getWidth() + space) * i + offest,
						getHeight() * 0.5f - actor.getHeight() * 0.5f);
			}
		} else {
			setSize(actor.getWidth(), (actor.getHeight() + space) * size
					- space + offest * 2);
			for (int i = 0; i < actors.size; i++) {
				actor = actors.get(i);
				actor.setPosition(getWidth() * 0.5f - actor.getWidth() * 0.5f,
						getHeight() + space - (actor.getHeight() + space)
								* (i + 1) - offest);
			}
		}
	}

}
