/*
 * Click listener that drops enter and exit events caused by movement inside the listening actor's
 * own subtree, so the over state stays unchanged; all other events go to ClickListener.
 */
package com.sydavan.gdx.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 滑动按钮(rub)的监听: 手指滑入按钮时enter, 滑出或抬起时exit
 * (舞台对按下的手指发出enter/exit; 在按钮的子Actor之间移动时不算进出)
 */
public class ClickListenerSL extends ClickListener {

	@Override
	public boolean handle(Event e) {
		if (e instanceof InputEvent) {
			InputEvent event = (InputEvent) e;
			InputEvent.Type type = event.getType();
			if (type == InputEvent.Type.enter || type == InputEvent.Type.exit) {
				// 手指抬起时舞台发出的exit, relatedActor就是target本身
				Actor related = event.getRelatedActor();
				// A different descendant as related actor means the pointer crossed between the
				// button's own children; returning false skips ClickListener for that event.
				if (related != null && related != event.getTarget() && related.isDescendantOf(event.getListenerActor()))
					return false;
			}
		}
		return super.handle(e);
	}
}
