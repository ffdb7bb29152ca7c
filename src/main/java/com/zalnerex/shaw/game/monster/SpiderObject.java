/*
 * A spider that moves along x between its starting point and the ground, with a white thread image
 * stretched back to the start. update runs a three-state machine: down pushes toward -x until a
 * ground contact calls stateToWait, up pushes toward +x until the start is reached, and wait
 * switches to the opposite state after a pause. When hurt, it slides off screen by the stage width
 * and then destroys its body.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.data.DataUtils;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.manager.DynamicParseMap;
import com.zalnerex.shaw.tiled.utils.LeMapProperties;
import com.sydavan.gdx.graphics.g2d.LeTexture;

/** 蜘蛛物体，在原位置与地面之间往返移动*/
public class SpiderObject extends MonsterBasis{
	
	private enum Astate{
		/**下*/
		down,
		/**上*/
		up,
		/**等待*/
		wait;
	}

	public SpiderObject(TextureMapObject textureMapObject) {
		super(getCellInfo(textureMapObject, TiledID.objMonsterSpider38));
		originalLocation = new Vector2();
		originalLocation.set(getX(), getY());
		moveDown = true;
		// Pause before each descent, read from the map object, defaulting to 3 seconds.
		delay = LeMapProperties.getFloat(textureMapObject, "延迟", 3);
		
		// A 5 by 5 white image inserted first among the children, whose width update stretches to
		// the distance back to the start.
		line = new Image(LeTexture.getTexturePixmap(255, 255, 255, 255, 5, 5));
		childs.insert(0, line);
		line.setPosition(getWidth(), getHeight() * 0.5f - line.getHeight() * 0.5f);
		// Zero gravity leaves the impulses from update as the only force that moves the spider.
		body.setGravityScale(0);
	}

	 Image line;
	
	@Override
	public void bodyInstance(float duration) {
		body = LeBox2DBody.createBox(getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f, getWidth() * 0.8f,
                getHeight() * 0.8f, fixtureInfo, BodyDef.BodyType.DynamicBody, false);
		body.setUserData(this);
		body.setGravityScale(0);
	}

	Vector2 originalLocation;
	
	/**是否向下运动*/
	boolean moveDown;
	/**命令暂停秒*/
	float delay;
	/**
	 * Starting in wait with lastState up means the first pause lasts delay seconds and then the
	 * spider heads down.
	 */
	Astate state = Astate.wait;
	Astate lastState = Astate.up;
	float waitTime;
	float downTime;
	@Override
	public void collision(Contact contact, ContactClassification.ContactState condition, Object object) {
		if(die)
			return;
	
		// Any ground contact ends the current movement.
		if(condition == ContactClassification.ContactState.beginContact && 
				(CollisionListener.isGround(contact.getFixtureA()) || CollisionListener.isGround(contact.getFixtureB()) )){
			stateToWait();
		}
	}
	
	@Override
	public void hurt() {
		// From here the actor drives the body, so the slide action below moves the body too.
		updatePositionFromActor = true;
		die = true;
		line.setVisible(false);
		getStage().addActor(this);
		clearActions();
		addAction(Actions.sequence(Actions.moveBy(-getStage().getWidth(), 0, 1), Actions.run(new Runnable() {
			@Override
			public void run() {
				clearActions();
				LeBox2DWorld.destoryBodies(body);
			}
		})));
	}

	Action moveUpAction;
	
	@Override
	protected void update() {
		// The thread width is the distance from the current x back to the start x, which is zero
		// when the spider is at rest at the start.
		line.setBounds(getWidth(), line.getY(), originalLocation.x - getX() , line.getHeight());
		if(body == null)
			return;
		
		switch (state) {
		case up:
			LeBox2DBody.moveBodyApplyLinearImpulse(body, new Vector2(3, 0));
			if (getX() >= originalLocation.x) 
				stateToWait();
			break;
		case down:
			LeBox2DBody.moveBodyApplyLinearImpulse(body, new Vector2(-3, 0));
			break;
		case wait:
			LeBox2DBody.moveBodyApplyLinearImpulse(body, new Vector2(0, 0));
			// Example: after a descent with spiderWaiting of 2, about 2 seconds of frame time pass
			// before the state becomes up; after an ascent the wait uses delay instead.
			waitTime += Gdx.graphics.getDeltaTime();
			float waitDuration = 0;
			if(lastState == Astate.down)
				waitDuration = DataUtils.spiderWaiting; 
			else
				waitDuration = delay;
			if(waitTime >= waitDuration){
				waitTime = 0;
				if(lastState == Astate.down)
					state = Astate.up;
				else if(lastState == Astate.up)
					state = Astate.down;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * lastState is only updated when leaving up or down, so repeated ground contacts while waiting
	 * cannot overwrite it with wait.
	 */
	private void stateToWait() {
		if(state != Astate.wait)
			lastState = state;
		state = Astate.wait;
	}

	@Override
	protected void bodyInstanceOrDestory(float bodyInstanceDuration) {
		if(body != null && !DynamicParseMap.screenRect.isInScreen(originalLocation.x, originalLocation.y, true)){
			if(zaiactorchulepingmubujinxingdestory)
				return;
			bodyDestory(bodyInstanceDuration);
			body = null;
		}
	}
	
	@Override
	public void killWithPlayerNiubility() {
		hurt();
	}
}
