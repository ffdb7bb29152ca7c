/*
 * Builds fixed sensor bodies from Tiled data: each is a dynamic body holding one sensor fixture,
 * pinned by a prismatic joint to a static anchor at the same spot. switchSensorGround places one
 * 54-pixel square tagged monsterSensorGroundFixture on a cell. switchSensor places a tile-sized
 * sensor just past each end of a rectangle object.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DShape;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.zalnerex.shaw.utils.Constants;

/**
 * 开关机关
 *
 *	传感器使用移动的body，通过关节固定在静态body上
 */
public class SwitchSensor implements Constants{
	
	/** 地面传感器*/
	public static void switchSensorGround(CellInfo cellInfo){
		FixtureInfo fi = new FixtureInfo("monsterSensorGroundFixture");
		// The +27 offsets put the 54x54 box's centre half its size past the cell's pixel position
		// on each axis.
		Body sensorBody = createBox(cellInfo.getPixX() + 27, 27 + cellInfo.getPixY(), 54, 54, fi, BodyDef.BodyType.DynamicBody);
		sensorBody.setUserData("monsterSensorGroundFixture");
		createJoint(sensorBody);
	}
	
	/** 在矩形两端各创建一个传感器*/
	public static void switchSensor(RectangleMapObject mapObject){
		Rectangle rect = mapObject.getRectangle();
		// Ties count as horizontal, so a square rectangle gets its sensors on the left and right.
		boolean horizent = Math.max(rect.width, rect.height) == rect.width;
		float width = TiledMapManager.tilePixelWidth;
		float height = TiledMapManager.tilePixelHeight;
		
		FixtureInfo sensorFixtureInfo = new FixtureInfo("monsterSensorFixture");
		
		if(horizent){
			// With x=100, width=200 and 32-pixel tiles, the centres land at 100-16-5=79 and
			// 100+200+16+5=321, leaving a 5-pixel gap past each end.
			createJoint(createBox(rect.x - width * 0.5f - 5, rect.y + rect.height * 0.5f, width, height, sensorFixtureInfo, BodyDef.BodyType.DynamicBody));
			createJoint(createBox(rect.x + rect.width + width * 0.5f + 5, rect.y + rect.height * 0.5f, width, height, sensorFixtureInfo, BodyDef.BodyType.DynamicBody));
		}else{
			createJoint(createBox(rect.x + rect.width * 0.5f, rect.y - height * 0.5f - 5, width, height, sensorFixtureInfo, BodyDef.BodyType.DynamicBody));
			createJoint(createBox(rect.x + rect.width * 0.5f, rect.y + rect.height + height * 0.5f + 5, width, height, sensorFixtureInfo, BodyDef.BodyType.DynamicBody));
		}
	}
	
	/**
	 * 创建联合
	 * */
	private static void createJoint(Body sensorBody){
		// The anchor uses the sensor's position scaled by 32, the same scale as the coordinates
		// passed to createBox.
		Body bodyB = LeBox2DBody.getEmptyBody(sensorBody.getPosition().x * 32f, sensorBody.getPosition().y * 32f, BodyDef.BodyType.StaticBody);
		PrismaticJointDef jointDef = new PrismaticJointDef();
		jointDef.bodyA = sensorBody;
		jointDef.bodyB = bodyB;
		jointDef.enableMotor = false;
		// With limits enabled and the translation limits left at their zero defaults, the dynamic
		// body cannot slide, so it stays put while still reporting contacts.
		jointDef.enableLimit = true;
		LeBox2DWorld.world.createJoint(jointDef);
	}
	
	private static Body createBox(float rx, float ry, float width, float height, FixtureInfo fi, BodyDef.BodyType bodyType){
		Body body = LeBox2DBody.getEmptyBody(rx, ry, 0, bodyType);
		FixtureDef fixtureInit = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(width, height), fi);
		// Every fixture made here is a sensor, whatever the FixtureInfo says.
		fixtureInit.isSensor = true;
		body.createFixture(fixtureInit).setUserData(fi.userData);
		return body;
	}
}
