/*
 * Moves a dynamic platform back and forth along one axis by turning a kinematic circle tied to it
 * with a distance joint, while a prismatic joint to a static body keeps the platform on that axis.
 * The constructor calls create once to build the bodies and joints. After that, update runs each
 * frame and sets the circle's angular velocity from the flags and haveBody. The circle's turn
 * between 0 and 180 degrees becomes the platform's travel. destorySelf removes the two extra
 * bodies after the base class cleans up.
 */
package com.zalnerex.shaw.box2d.module;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DShape;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.contact.CollisionRule;

/*
* 平台是一个圆周运动.
* */
public class PlatformMove extends Platform{

    //旋转的角速度.
    private float speed;

    //记录当前的角度.
    public float finishAngle;

    //一次完整的动作所需要的时间.
    public float time;

    //是否禁止向上旋转.
    private boolean banUp;

    /**
     * When set, update spins the circle forward every frame and ignores haveBody, pauseRun and
     * banUp.
     */
    private boolean alwaysMove;

    /**
     * Stops only the forward half turn in down.
     */
    private boolean pauseRun;

    //这个是一个空的body, 用这个body与platformBody 形成一个移动关节(PrismaticJoint). 这个板子只在X轴, Y轴上移动，不能转动.
    private Body emptyBody;

    //这个是一个圆形的body， 用这个body与platformBody 形成距离关节(DistanceJoint).
    private Body powerBody;


    public PlatformMove(Vector2 position, Vector2 platformSize, Vector2 emptyBodyAxis, float circleRadius, float time) {
        super(position, platformSize);
        create(position, platformSize, emptyBodyAxis, circleRadius, time, 0.0f);
    }

    /**
     * Turns the circle forward until it reaches 180 degrees, then holds it there; the body angle
     * is in radians, so it is converted before the check.
     */
    private void down() {
        float angle = powerBody.getAngle() * MathUtils.radDeg;
        if (angle < 180.0f && !pauseRun) {
            powerBody.setAngularVelocity(speed);
        } else {
            powerBody.setAngularVelocity(0.0f);
        }
    }

    /**
     * Turns the circle back toward 0 degrees and holds it there, or stops it at once when banUp is
     * set.
     */
    private void up() {
        float angle = powerBody.getAngle() * MathUtils.radDeg;
        //如果已经禁用向上旋转，直接禁止向上转.
        if (angle > 0.0f&& !banUp) {
            powerBody.setAngularVelocity(-speed);
        } else {
            powerBody.setAngularVelocity(0.0f);
        }
    }

    @Override
    public void update(float delta) {
        if (platformBody == null) {
            return;
        }
        if (alwaysMove) {
            powerBody.setAngularVelocity(speed);
        } else {
            if (haveBody) {
                down();
            } else {
                up();
            }
        }
        // Stored in radians.
        finishAngle =  powerBody.getAngle();

    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBanUp(boolean banUp) {
        this.banUp = banUp;
    }

    public void setAlwaysMove(boolean alwaysMove) {
        this.alwaysMove = alwaysMove;
    }

    public void setPauseRun(boolean pauseRun) {
        this.pauseRun = pauseRun;
    }

    public boolean isBanUp() {
        return banUp;
    }

    public void create(Vector2 postion, Vector2 platformSize, Vector2 emptyBodyAxis, float circleRadius, float time, float angle) {
        this.time = time;
        // Angular speed in radians per second that covers half a turn in time seconds; for time 2
        // it is about 1.571, so 180 degrees takes 2 seconds.
        speed = MathUtils.PI / time;
        // Places the circle behind the platform, against the axis, by half the platform size plus
        // twice the radius; position (100, 200), size (64, 16), axis (0, 1) and radius 8 give
        // (100, 176).
        Vector2 circleBodyPostion = new Vector2(postion.x - emptyBodyAxis.x * (platformSize.x * 0.5f + circleRadius + circleRadius), postion.y - emptyBodyAxis.y * (platformSize.y * 0.5f + circleRadius + circleRadius));

        //平台的中心点.
        Vector2 platformCenter = postion.cpy();
        platformCenter.scl(0.03125f);

        //运动半径的球体的中心点.
        Vector2 circleCenter = new Vector2((circleBodyPostion.x + circleRadius * 0.5f * emptyBodyAxis.x) * 0.03125f, (circleBodyPostion.y + circleRadius * 0.5f * emptyBodyAxis.y) * 0.03125f);

        //创建静态的空body.
        Body emptyBody = LeBox2DBody.getEmptyBody(platformPosition.x, platformPosition.y, BodyDef.BodyType.StaticBody);

        //我们使用定位点来创建platform。
        FixtureInfo platformFixture = new FixtureInfo("platformFixture");
        Body platformBody = LeBox2DBody.createBox(postion.x, postion.y, platformSize.x, platformSize.y, platformFixture, BodyDef.BodyType.DynamicBody, false);

        //给踏板加个平台脚感应器.
        FixtureInfo platformGround = new FixtureInfo("platformGroundFixture");
        FixtureDef platformGroundFixtureDef = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(platformSize.x * 0.05f, platformSize.y, new Vector2(platformSize.x * 0.95f * 0.5f, 0.0f), 0.0f), platformGround);
        Fixture platformGroundFixture = platformBody.createFixture(platformGroundFixtureDef);
        platformGroundFixture.setUserData(platformGround.userData);

        // Mask bits 0 and never-collide make the circle touch nothing, so it acts only through the
        // joint.
        FixtureInfo powerFixture = new FixtureInfo(CollisionRule.findFixtureFilter("platformPowerFixture").setNeverCollide(true)).setMaskBits((short) 0);
        // Kinematic, so the velocity set in down, up and update turns it whatever the platform
        // weighs.
        Body circle = LeBox2DBody.createCircle(circleBodyPostion.x, circleBodyPostion.y, circleRadius, powerFixture, BodyDef.BodyType.KinematicBody, false);

        this.emptyBody = emptyBody;
        this.platformBody = platformBody;
        this.powerBody = circle;
        this.platformBody.setFixedRotation(true);

        //创建一个距离关节，将platform和circle连接.
        DistanceJointDef distanceJointDef = new DistanceJointDef();
        distanceJointDef.initialize(platformBody, circle, platformCenter, circleCenter);
        LeBox2DWorld.world.createJoint(distanceJointDef);

        //创建一个平移关节，将平台和支持体绑定.
        Vector2 anchor = platformBody.getPosition();
        PrismaticJointDef prismaticJointDef = new PrismaticJointDef();
        // Limits the platform to sliding along emptyBodyAxis relative to the static empty body.
        prismaticJointDef.initialize(platformBody, emptyBody, anchor, emptyBodyAxis);
        LeBox2DWorld.world.createJoint(prismaticJointDef);

        this.platformBody.setUserData(this);
        this.powerBody.setUserData(this);

        //设定初始角度.
        powerBody.setTransform(powerBody.getPosition(), angle);


    }

    @Override
    public void destorySelf() {
        super.destorySelf();
        // In Box2D, destroying these bodies also removes the joints attached to them.
        LeBox2DWorld.world.destroyBody(emptyBody);
        LeBox2DWorld.world.destroyBody(powerBody);
        emptyBody = null;
        powerBody = null;
    }




}
