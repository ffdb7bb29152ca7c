/*
 * Input multiplexer that runs one callback per press of the back key (and keycode 131) or the menu
 * key. It then forwards every key event to its processors as usual.
 */
package com.sydavan.gdx;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;

public class LeInputMultiplexer extends InputMultiplexer
{
	private Runnable	keyBackRunnable;
	private Runnable	keyMenuRunnable;
	private boolean		backKeyDown	= false;
	private boolean		menuKeyDown	= false;

	public LeInputMultiplexer()
	{
	}

	public void setKeyBackRunnable(Runnable runnable)
	{
		keyBackRunnable = runnable;
	}

	public void setKeyMenuRunnable(Runnable runnable)
	{
		keyMenuRunnable = runnable;
	}

	public void reset()
	{
		backKeyDown = false;
		menuKeyDown = false;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		switch (keycode)
		{
		case Keys.BACK:
		case 131:
			// backKeyDown blocks repeats until a keyUp. Any key up clears both flags, so releasing
			// a different key also re-arms back.
			if (!backKeyDown)
			{
				backKeyDown = true;
				if (keyBackRunnable != null)
				{
					keyBackRunnable.run();
				}
			}
			break;
		case Keys.MENU:
			if (!menuKeyDown)
			{
				menuKeyDown = true;
				if (keyMenuRunnable != null)
				{
					keyMenuRunnable.run();
				}
			}
			break;
		}
		return super.keyDown(keycode);
	}

	@Override
	public boolean keyUp(int keycode)
	{
		backKeyDown = false;
		menuKeyDown = false;
		return super.keyUp(keycode);
	}
}
