/*
 * Adds a per-frame cycle to Box2DBasisActor. act refreshes the size, syncs position between body
 * and actor, and runs actions and children. When the actor is off screen it then destroys the
 * body, and otherwise it updates visibility.
 */
package com.zalnerex.shaw.widget;

import com.badlogic.gdx.math.Vector2;
import com.zalnerex.shaw.game.manager.DynamicParseMap;
import com.zalnerex.shaw.utils.Constants;

public abstract class Box2DBasisModel extends Box2DBasisActor implements Constants {
	protected boolean zaiactorchulepingmubujinxingdestory = false;
	protected boolean updatePositionFromActor = false;

	@Override
	public void act(float delta) {
		updateSize();
		updatePosition();
		super.act(delta);
		bodyInstanceOrDestory(delta);
	}

	@Override
	public void updatePosition() {
		if (body != null) {
			// In this mode the actor drives the body: the actor's center plus offset, divided by
			// 32, becomes the body position.
			if (updatePositionFromActor) {
				setTransform(new Vector2((getX() + (getWidth() * 0.5f)+ offsetVector2.x)/ 32f, (getY() + (getHeight() * 0.5f)+ offsetVector2.y) / 32f), getRotation());
			} else {
				super.updatePosition();
			}
		}
	}

	protected void bodyInstanceOrDestory(float delta) {
		if (body != null) {
			if (!DynamicParseMap.isInScreen(this)) {// 不在范围里面销毁body
				// While this flag is true, the body survives off screen.
				if (zaiactorchulepingmubujinxingdestory)
					return;
				bodyDestory(delta);
				// Clearing body makes later frames skip physics syncing and this check.
				body = null;
			} else {
				setVisible(DynamicParseMap.isDrawInScreen(this));
			}
		}
	}

	public abstract void bodyDestory(float delta);


	public abstract void updateSize();

	public abstract void bodyInstance(float delta);

	public void setUpdatePositionFromActor(boolean updatePositionFromActor) {
		this.updatePositionFromActor = updatePositionFromActor;
	}

}
