/*
 * Shows the story plot: initGame empties the stage, adds one Plot actor and records the plot
 * through UserData, while the other lifecycle hooks do nothing.
 */
package com.zalnerex.shaw.game.screen;

import com.raltaria.slide.Plot;
import com.zalnerex.shaw.game.data.UserData;
import com.sydavan.gdx.LeScreen;

public class PlotScreen extends LeScreen {

	
	@Override
	public void updateBeforeRender(float delta) {
		
	}

	@Override
	public void updateAfterRender(float delta) {
		
	}

	@Override
	public void initGame() {
		mStage.clear();
		mStage.addActor(new Plot());
		UserData.getInstance().setPlot();
	}

	@Override
	public void startGame() {
		
	}
	
	@Override
	public void cleanGame() {
	
	}

	@Override
	public void hide() {
		
	}

}
