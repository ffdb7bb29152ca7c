/*
 * Base screen with two scaled stages: mStage for the game world and uiStage for overlays, whose
 * dialogUi group holds stacked dialogs. show builds the stages and multiplexer once, then on every
 * show reinstalls input and calls initGame and startGame again. Each frame clears, runs
 * updateBeforeRender, draws mStage, runs updateAfterRender, then draws uiStage, disabling touch on
 * the game stage while any dialog is open. The back key goes to the top dialog first, and
 * otherwise returns to the screen recorded by setLastScreen or ends the app.
 */
package com.sydavan.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.sydavan.gdx.able.SecondaryUI;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.graphics.GraphicsRender;
import com.sydavan.gdx.scene2d.LeGroupUI;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Global;

/**
 * 子类需要实现 hide initGame startGame updateBeforeRender updateAfterRender cleanGame
 */
public abstract class LeScreen implements Screen
{
	public Stage						mStage;
	private Screen						lastScreen;
	protected boolean					created;
	public Stage						uiStage;

	public LeGroupUI dialogUi;
	public LeInputMultiplexer	multiplexer;
	private ClickListener		touchLog;

	@Override
	public void show()
	{
		// Stages, multiplexer and dialogUi survive hide and later shows; only the first show
		// creates them.
		if (!created)
		{
			created = true;

			mStage = new Stage(new ScalingViewport(LeApplicationConfiguration.getScaling(), LeGame.SCREEN_WIDTH, LeGame.SCREEN_HIGHT));
			uiStage = new Stage(new ScalingViewport(LeApplicationConfiguration.getScaling(), LeGame.SCREEN_WIDTH, LeGame.SCREEN_HIGHT));

			multiplexer = new LeInputMultiplexer();
			multiplexer.setKeyBackRunnable(new Runnable() {
				@Override
				public void run()
				{
					onBackKeyDown();
				}
			});
			multiplexer.setKeyMenuRunnable(new Runnable() {
				@Override
				public void run()
				{
					onMenuKeyDown();
				}
			});

			dialogUi = new LeGroupUI();
		}

		((ScalingViewport) mStage.getViewport()).setScaling(LeApplicationConfiguration.getScaling());
		// Runs on every show because another screen may have replaced the global input processor
		// in between.
		setInputProcessor();
		initGame();
		startGame();

		if (touchLog == null) touchLog = new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				DeBug.Log(getClass(), "    点击到的舞台位置：  " + event.getStageX() + "      " + event.getStageY());
				return super.touchDown(event, x, y, pointer, button);
			}
		};
		mStage.addListener(touchLog);// a listener already there is not added again
	}

	protected void setInputProcessor()
	{
		// 下面顺序决定了多点触摸时哪一个接口在上面
		multiplexer.reset();
		multiplexer.clear();
		// mStage gets each event first; if it handles the event, uiStage does not see it.
		multiplexer.addProcessor(mStage);
		multiplexer.addProcessor(uiStage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	public abstract void initGame();

	public abstract void startGame();

	protected void loadSound(String... res)
	{
		for (String r : res)
		{
			SoundManager.loadSound(r);
		}
	}

	public abstract void updateBeforeRender(float delta);

	public abstract void updateAfterRender(float delta);

	/**
	 * State values for blurState. The initial -1 matches neither, so the first drawUIStage always
	 * applies touchability.
	 */
	int		idle	= 0;
	int		blur	= 1;
	int		normal	= 2;
	int		blurState	= -1;

	@Override
	public void render(float delta)
	{
		GraphicsRender.clearInt(0, 0, 0, 0);

		updateBeforeRender(delta);
		mStage.act();
		mStage.draw();
		updateAfterRender(delta);

		// Only mStage is passed, so uiStage, where dialogs live, stays touchable.
		drawUIStage(mStage);
	}

	public void drawUIStage(Stage... stages)
	{
		if (dialogUi.getChildren().size > 0)
		{
			// Touchability changes only when the dialog state flips, not every frame; for example,
			// opening a dialog disables mStage's root once.
			if (blurState != blur)
			{
				blurState = blur;
				for (Stage stage : stages)
				{
					Group g = stage.getRoot();
					if (!g.getTouchable().equals(Touchable.disabled))
					{
						g.setTouchable(Touchable.disabled);
					}
				}
			}
		}
		else
		{
			if (blurState != normal)
			{
				blurState = normal;
				for (Stage stage : stages)
				{
					Group g = stage.getRoot();
					if (!g.getTouchable().equals(Touchable.enabled))
					{
						g.setTouchable(Touchable.enabled);
					}
				}
			}
		}
		uiStage.act();
		uiStage.draw();
	}

	public void addDialog(SecondaryUI dialog, boolean isLinkage)
	{
		// Re-adding dialogUi moves it to the end of uiStage's actors, so it draws above the rest.
		getStage().addActor(dialogUi);
		dialogUi.addDialog(dialog, isLinkage);
	}

	public Stage getStage()
	{
		return uiStage;
	}

	public boolean onBackKeyDown()
	{
		// The top dialog gets first refusal. If it returns false, or no dialog is open, the screen
		// exits and returns false.
		if (dialogUi.getChildren().size > 0)
		{
			if (((LeGroupUI) dialogUi.getChildren().peek()).onBackKeyDown())
				return true;
		}
		DeBug.Log(getClass(), "退出当前Screen进入：" + lastScreen);
		exit();
		return false;
	}

	public boolean onMenuKeyDown()
	{
		boolean b = false;
		if (dialogUi.getChildren().size > 0)
		{
			b = ((LeGroupUI) dialogUi.getChildren().peek()).onMenuKeyDown();
		}
		else
		{
			b = false;
		}
		return b;
	}

	public boolean haveNoDialog()
	{
		return dialogUi.getChildren().size == 0;
	}

	public SecondaryUI getCurrrentUI()
	{
		return dialogUi.getCurrrentUI();
	}

	@Override
	public void resize(int width, int height)
	{
		DeBug.Log(getClass(), "resize");
		mStage.getViewport().update(width, height, true);
		uiStage.getViewport().update(width, height, true);
	}

	@Override
	public void pause()
	{
		DeBug.Log(getClass(), "pause");
		mStage.unfocusAll();
		uiStage.unfocusAll();

		SoundManager.pauseBgmUntilResume();
	}

	@Override
	public void resume()
	{
		DeBug.Log(getClass(), "resume");
	}

	@Override
	public abstract void hide();

	public Screen getLastScreen()
	{
		return lastScreen;
	}

	/**
	 * 设置前置页面
	 * 
	 * @param lastScreen
	 */
	public void setLastScreen(Screen lastScreen)
	{
		// Only the first predecessor is kept; later calls are ignored.
		if (this.lastScreen != null)
			return;
		this.lastScreen = lastScreen;
	}

	public void exit()
	{
		DeBug.Log(getClass(), "exit");
		// The call resolves to the plain Screen overload, so no new link is recorded. With no
		// predecessor, both the application and the JVM are ended.
		if (lastScreen != null)
		{
			Global.game.setScreen(lastScreen);
		}
		else
		{
			Gdx.app.exit();
			System.exit(0);
		}

	}

	@Override
	public void dispose()
	{
		DeBug.Log(getClass(), "dispose");
		// Dialogs are cleared before the stages holding them are disposed.
		dialogUi.clear();
		mStage.dispose();
		uiStage.dispose();
		multiplexer.clear();
	}

	public abstract void cleanGame();

}
