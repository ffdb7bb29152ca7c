/*
 * Group wrapping one SpineWidget built from a given widget. It forwards animation calls to that
 * widget, tints it with the group's colour when drawn, and records the group's position after each
 * act.
 */
package com.zalnerex.shaw.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.game.spine.SpineWidget;

public class SpineActor extends Group
{
	public SpineWidget	spineWidget;

	private Vector2		cachePosition;

	public SpineActor(SpineWidget spineWidget)
	{
		super();
		cachePosition = new Vector2();
		this.addActor(this.spineWidget = new SpineWidget(spineWidget));
	}

	public void act(float delta)
	{
		super.act(delta);

		// Any value set through setCachePosition is overwritten here on the next act.
		cachePosition.set(getX(), getY());
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Copied on each draw so colour actions on the group reach the skeleton.
		spineWidget.setColor(getColor());
		super.draw(batch, parentAlpha);
	}

	public void play(String name, boolean qiehuan, boolean isLoop)
	{
		spineWidget.play(name, qiehuan, isLoop);
	}

	public void play(String name, boolean isLoop)
	{
		spineWidget.play(name, isLoop);
	}

	public void play(String name, boolean loop, AnimationState.AnimationStateListener listener)
	{
		spineWidget.setRefresh(true);
		spineWidget.play(name, loop, listener);
	}

	public void setTimeScale(float timeScale)
	{
		spineWidget.setTimeScale(timeScale);
	}

	public boolean isPlay(String name)
	{
		return spineWidget.isPlay(name);
	}

	public String getPlayingName()
	{
		return spineWidget.getPlayingName();
	}

	public Vector2 getCachePosition()
	{
		return cachePosition;
	}

	public void setCachePosition(float x, float y)
	{
		cachePosition.set(x, y);
	}

	public void clear()
	{
		super.clear();
		// spineWidget is null afterwards and is not recreated by this class.
		spineWidget = null;
	}

}
