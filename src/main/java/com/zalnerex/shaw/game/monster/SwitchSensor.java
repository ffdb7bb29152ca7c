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
		Body rob = createBox(cellInfo.getPixX() + 27, 27 + cellInfo.getPixY(), 54, 54, fi, BodyDef.BodyType.DynamicBody);
		rob.setUserData("monsterSensorGroundFixture");
		createJoint(rob);
	}
	
	/** 在矩形两端各创建一个传感器*/
	public static void switchSensor(RectangleMapObject sm){
		Rectangle r2 = sm.getRectangle();
		boolean horizent = Math.max(r2.width, r2.height) == r2.width;
		float width = TiledMapManager.tilePixelWidth;
		float height = TiledMapManager.tilePixelHeight;
		
		FixtureInfo sensorFixtureInfo = new FixtureInfo("monsterSensorFixture");
		
		if(horizent){
			createJoint(createBox(r2.x - width * 0.5f - 5, r2.y + r2.height * 0.5f, width, height, sensorFixtureInfo, BodyDef.BodyType.DynamicBody));
			createJoint(createBox(r2.x + r2.width + width * 0.5f + 5, r2.y + r2.height * 0.5f, width, height, sensorFixtureInfo, BodyDef.BodyType.DynamicBody));
		}else{
			createJoint(createBox(r2.x + r2.width * 0.5f, r2.y - height * 0.5f - 5, width, height, sensorFixtureInfo, BodyDef.BodyType.DynamicBody));
			createJoint(createBox(r2.x + r2.width * 0.5f, r2.y + r2.height + height * 0.5f + 5, width, height, sensorFixtureInfo, BodyDef.BodyType.DynamicBody));
		}
	}
	
	/**
	 * 创建联合
	 * */
	private static void createJoint(Body rob){
		Body bodyB = LeBox2DBody.getEmptyBody(rob.getPosition().x * 32f, rob.getPosition().y * 32f, BodyDef.BodyType.StaticBody);
		PrismaticJointDef jointDef = new PrismaticJointDef();
		jointDef.bodyA = rob;
		jointDef.bodyB = bodyB;
		jointDef.enableMotor = false;
		jointDef.enableLimit = true;
		LeBox2DWorld.world.createJoint(jointDef);
	}
	
	private static Body createBox(float rx, float ry, float width, float height, FixtureInfo fi, BodyDef.BodyType bodyType){
		Body body = LeBox2DBody.getEmptyBody(rx, ry, 0, bodyType);
		FixtureDef fixtureInit = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(width, height), fi);
		fixtureInit.isSensor = true;
		body.createFixture(fixtureInit).setUserData(fi.userData);
		return body;
	}
}
