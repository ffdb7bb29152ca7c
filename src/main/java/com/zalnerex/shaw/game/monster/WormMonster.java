/*
 * A ground patrol monster whose hurt turns its bodies into sensors, fades the actor out and then
 * destroys the bodies.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.tiled.utils.CellInfo;

/**
 * 蠕虫
 * */
public class WormMonster extends PatrolGroundMonsterActor{
	
	public WormMonster(CellInfo cellInfo) {
		super(cellInfo);
	}

	@Override
	public void hurt() {
		/**
		 * 稍后把所有夹具设为传感器，随后淡出并销毁body
		 */
		setDie(false);
		
		// Both delayed actions are added together and run in parallel: fixtures become sensors at
		// 0.05 s, the fade starts at 1 s and the bodies are destroyed at 1.3 s.
		addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
			@Override
			public void run() {
				for(Body body : bodies){
					Array<Fixture> fixs = body.getFixtureList();
					body.setUserData(null);
					for(Fixture fixture : fixs)fixture.setSensor(true);
				}
			}
		})));
		
		addAction(Actions.delay(1, Actions.sequence(Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
			@Override
			public void run() {
				LeBox2DWorld.destoryBodies(bodies);
			}
		}))));
	}
}
