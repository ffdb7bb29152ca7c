/*
 * Base game that caches screens by their class, records which screen led to each new one, and
 * draws an optional FPS label over whatever the current screen renders. create must run first: it
 * sets up LeApplicationConfiguration, copies its design size into SCREEN_WIDTH and SCREEN_HIGHT
 * for screens to use, initialises Global, and then hands over to the subclass through onCreate.
 * Screens are built lazily by class on first request and reused afterwards.
 */
package com.sydavan.gdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.ScreenStyle;
import com.sydavan.gdx.utils.Tools;

public abstract class LeGame<T extends Screen> extends Game
{
	public static float							SCREEN_HIGHT	= 1136;
	public static float							SCREEN_WIDTH	= 768;
	/**
	 * Holds one screen per class; put replaces an earlier entry of the same class.
	 */
	protected ObjectMap<Class<T>, Screen>		screenMap		= new ObjectMap<Class<T>, Screen>();
	protected SpriteBatch						batch;
	public boolean								showFps			= false;
	LeLabel										fpsLabel;
	public abstract void onCreate();

	public LeGame(ScreenStyle style)
	{
		LeApplicationConfiguration.screenStyle = style;
	}

	@Override
	public void create()
	{
		// Must come before the two reads below, which take the size that initialze sets.
		LeApplicationConfiguration.initialze();
		SCREEN_WIDTH = LeApplicationConfiguration.getWidth();
		SCREEN_HIGHT = LeApplicationConfiguration.getHight();
		DeBug.Log(getClass(), "是否是平板：" + LeApplicationConfiguration.isPad + "          " + SCREEN_WIDTH + "                     " + SCREEN_HIGHT);

		Global.initialize(this);
		DeBug.Log(getClass(), "GdxVersion:1.9.9");

		SoundManager.setMusicVolume(Global.getMusicPercent());
		SoundManager.setSoundVolume(Global.getSoundPercent());

		Global.firstLoginGame(new Runnable() {

			@Override
			public void run()
			{
				OnFirstTimePlayTheGameInitData();
			}
		});

		batch = new SpriteBatch();
		fpsLabel = DeBug.FPSLabel(Color.WHITE);
		setFpsPosition(Align.bottomLeft);

		onCreate();
	}

    protected void showFps()
    {
        showFps(Align.bottomLeft);
    }
	protected void showFps(int align)
	{
		showFps = true;
		setFpsPosition(align);
	}

	public void setFpsPosition(int align)
	{
		// The label starts centred, and each axis moves only if align names a side on it. In
		// normal style, bottomLeft gives x = 10 and y = 10.
		float x = Gdx.graphics.getWidth() * 0.5f - fpsLabel.getWidthSee() * 0.5f;
		float y = Gdx.graphics.getHeight() * 0.5f - fpsLabel.getHeightSee() * 0.5f;
        // In special style, left and right choose y while top and bottom choose x. For example,
        // bottomLeft gives y = height - label height - 10 and x = 10.
        if(LeApplicationConfiguration.screenStyle==ScreenStyle.special)
        {
            // special样式下横纵方向对调
            if ((align & Align.left) != 0) {
                y = Gdx.graphics.getHeight() - fpsLabel.getHeightSee() - 10;
            } else if ((align & Align.right) != 0) {
                y = 10;
            }

            if ((align & Align.top) != 0) {
                x = Gdx.graphics.getWidth() - fpsLabel.getWidthSee() - 10;
            } else if ((align & Align.bottom) != 0) {
                x = 10;
            }
        }
        else
        {
            if ((align & Align.left) != 0) {
                x = 10;
            } else if ((align & Align.right) != 0) {
                x = Gdx.graphics.getWidth() - fpsLabel.getWidthSee() - 10;
            }

            if ((align & Align.top) != 0) {
                y = Gdx.graphics.getHeight() - fpsLabel.getHeightSee() - 10;
            } else if ((align & Align.bottom) != 0) {
                y = 10;
            }
        }
		fpsLabel.setPosition(x, y);
	}

	public abstract void OnFirstTimePlayTheGameInitData();
	/**
	 * 创建Screen，通过setScreen去跳转页面
	 * 
	 * @param screens
	 */
	public void createScreen(Screen... screens)
	{
		// Each element must be a LeScreen; any other Screen fails the cast.
		for (Screen s : screens)
		{
			createScreen((LeScreen) s);
		}
	}

	public void createScreen(LeScreen s)
	{
		screenMap.put((Class<T>) s.getClass(), s);
	}

	public void setScreen(Class<T> screen)
	{
		setScreen(createScreen(screen));
	}

	/**
	 * Returns the cached screen, or builds one through Tools.newInstance and caches it, so
	 * repeated calls yield the same instance.
	 */
	public LeScreen createScreen(Class<T> screen)
	{
		LeScreen s = (LeScreen) screenMap.get(screen);
		if (s == null)
		{
			s = (LeScreen) Tools.newInstance(screen);
			createScreen(s);
		}
		return s;
	}

	public Screen getScreen(Class<T> s)
	{
		return createScreen(s);
	}

	public void setScreen(LeScreen screen)
	{
		// Links the outgoing screen as the new one's predecessor, which LeScreen.exit returns to.
		// setLastScreen keeps only the first link it receives.
		Screen lastScreen = getScreen();
		if (lastScreen != null)
		{
			screen.setLastScreen(lastScreen);
		}
		setScreen((Screen) screen);
	}

	@Deprecated
	@Override
	public void setScreen(Screen screen)
	{
		super.setScreen(screen);
	}

	public void render()
	{
		super.render();
		// Drawn after super.render so the label sits above the screen. The text set here shows on
		// the next frame.
		if (showFps)
		{
			batch.begin();
			fpsLabel.draw(batch, 1);
			fpsLabel.setText(DeBug.FPS());
			batch.end();
		}
	}

	@Override
	public void dispose()
	{
		// The current screen is hidden before the batch is released.
		if (getScreen() != null)
			getScreen().hide();
		batch.dispose();
	}
}
