/*
 * Springtails is a ground patrol monster that moves only through contact impulses. collision kicks
 * the body each time the foot fixture touches ground, and reverses direction when a sensor fixture
 * meets ground or a switch ground sensor. bodyInstance builds one dynamic box with a foot strip, a
 * head strip and two sensors sized from the template. hurt hands over to dropDie, after which
 * collision disables contacts.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DShape;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.monster.utils.MonsterUtils;
import com.zalnerex.shaw.game.player.PlayerBullet;
import com.zalnerex.shaw.tiled.utils.CellInfo;

import java.util.ArrayList;

public class Springtails extends PatrolGroundMonsterActor{

	public Springtails(CellInfo cellInfo) {
		super(cellInfo);
		offsetVector2.x = 10;
		
		// bodyInstance sets the same scale on the body it creates, keeping the heavy fall that
		// shapes each hop.
		body.setGravityScale(8);
	}
	
	@Override
	protected void update() {
		
	}

	
	@Override
	public void collision(Contact contact, ContactClassification.ContactState state, Object obj) {
		// Once dead and dropping, contacts are disabled so the body falls through the level,
		// except PlayerBullet contacts, which return first and stay enabled.
		if(die && dieDrop && die){
			if (obj instanceof PlayerBullet) return;
			contact.setEnabled(false);
			return;
		}
		
		Fixture[] monsterFootFixture = LeBox2DWorldListener.sortByOneFixture(contact, "monsterFootFixture");
		if(monsterFootFixture != null){
			if(CollisionListener.isGround(monsterFootFixture[1])){
				// Each foot-on-ground contact gives an impulse of 30 on x, and +10 on y when
				// moveNormal is true or -10 otherwise.
				LeBox2DBody.moveBodyApplyLinearImpulse(body, new Vector2(30, (moveNormal? 1 : -1) * 10));
			}
		}
		
		Fixture[] monsterFixture = LeBox2DWorldListener.beginContactWith(contact, state, "monsterFixture");
		if(monsterFixture != null){
			Fixture t1 = monsterFixture[0];
			Fixture t2 = monsterFixture[1];
			
			// A switch ground sensor (made by SwitchSensor.switchSensorGround) flips direction and
			// returns, so the ground check below cannot flip it a second time for the same
			// contact.
			if(LeBox2DWorldListener.getFixtureName(t2).equals("monsterSensorGroundFixture")){
				switchDir();
				// The impulse reuses the current x velocity as its x component, with y signed by
				// the new direction.
				LeBox2DBody.moveBodyApplyLinearImpulse(body, new Vector2(body.getLinearVelocity().x, (moveNormal? 1 : -1) * 10));
				return;
			}
			
			if(t1.isSensor()){
				if(CollisionListener.isGround(t2)){
					switchDir();
					LeBox2DBody.moveBodyApplyLinearImpulse(body, new Vector2(body.getLinearVelocity().x, (moveNormal? 1 : -1) * 10));
				}
			}
			
		}
	}
	
	@Override
	public void bodyInstance(float delta) {
		if(monsterTemplate == null){
			monsterTemplate = MonsterUtils.findMonsterTemplate(TiledID.objMonsterSpringtails37);
		}
		
		if(bodies == null){
			bodies = new ArrayList<>();
		}
		
		// The main box is 80% of the actor's size, centred on it; rotation is fixed so the foot
		// and head strips stay on their sides.
		body = LeBox2DBody.createBox(getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f, getWidth() * 0.8f, getHeight() * 0.8f, fixtureInfo, BodyDef.BodyType.DynamicBody, false);
		body.setUserData(this);
		body.setFixedRotation(true);
		bodies.add(body);
		
		/**
		 * 脚固定装置
		 */
		FixtureInfo footFixtureInfo = new FixtureInfo("monsterFootFixture");
		// Foot and head are strips 5% wide and 79% tall, offset by -40% and +40% of the width from
		// the centre.
		FixtureDef monsterFootFixture = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(getWidth() * 0.05f, getHeight() * 0.79f, new Vector2(-getWidth() * 0.4f, 0), 0),footFixtureInfo);
		body.createFixture(monsterFootFixture).setUserData(footFixtureInfo.userData);
		
		/**
		 * 头固定装置
		 */
		FixtureInfo headFixtureInfo = new FixtureInfo("monsterHeadFixture");
		FixtureDef monsterHeadFixture = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(getWidth() * 0.05f, getHeight() * 0.79f, new Vector2(getWidth() * 0.4f, 0), 0), headFixtureInfo);
		body.createFixture(monsterHeadFixture).setUserData(headFixtureInfo.userData);
		
		/**
		 * 监测传感器固定装置
		 */
		FixtureInfo sensorFixtureInfo = new FixtureInfo("monsterFixture").setSensor(true);
		// Both sensors share one FixtureInfo, so they carry the same name and user data, and
		// collision cannot tell left from right.
		FixtureDef sensorFixtureLeftInit = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(monsterTemplate.sensorSize.x, monsterTemplate.sensorSize.y, monsterTemplate.leftSensorPosition, 0), sensorFixtureInfo);
		body.createFixture(sensorFixtureLeftInit).setUserData(sensorFixtureInfo.userData);
		
		FixtureDef sensorFixtureRight = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(monsterTemplate.sensorSize.x, monsterTemplate.sensorSize.y, monsterTemplate.rightSensorPosition, 0), sensorFixtureInfo);
		body.createFixture(sensorFixtureRight).setUserData(sensorFixtureInfo.userData);
		
		body.setGravityScale(8);
	}

	@Override
	public void hurt() {
		dropDie();
	}

}
