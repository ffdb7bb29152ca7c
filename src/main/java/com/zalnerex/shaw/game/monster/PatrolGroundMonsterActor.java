/*
 * Drives a patrolling ground monster built from a box body carried on two wheel bodies joined by
 * revolute joints. bodyInstance calls create, which builds the wheels, the head sensor and the
 * side sensors, and records every body and joint. bodyDestory caches the wheel positions so the
 * next create rebuilds the wheels where they were. Each update pushes the body, flips moveNormal
 * when the monster stops moving, hits a wall or meets ground with a side sensor, and lets
 * switchDir debounce those flips. dropDie and setDie queue the death physics through
 * LeBox2DWorld.run.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.TimeUtils;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DShape;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.data.GameVariableUtils;
import com.zalnerex.shaw.game.monster.utils.MonsterUtils;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.player.PlayerBullet;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;

import java.util.ArrayList;

/** 巡逻地面怪物 且会掉落攻击的怪物<br>
 * 该物体布局的身体结构为车身和轮子
 *
 */
public abstract class PatrolGroundMonsterActor extends MonsterBasis {
    /** true 正常移动 false 反向移动 */
    boolean moveNormal = true;
    /**
     * Time in milliseconds of the last accepted direction switch, used by switchDir to ignore
     * flips that come less than 100 ms apart.
     */
    long cacheSwitchTime;

    /**
     * Both wheel joints from create, in creation order.
     */
    protected ArrayList<Joint> joints;
    /**
     * The main body first, then the left wheel, then the right wheel; the death code and
     * bodyDestory walk this list.
     */
    protected ArrayList<Body> bodies;

    long currentPositionTime;
    /**
     * Actor position from the previous update; update compares against it to detect a stuck
     * monster.
     */
    Vector2 cachePositionVector2 = new Vector2();

    /**怪物死亡后是否垂直掉落*/
    boolean dieDrop;

    /** 缓存的身体的位置点 */
    protected ArrayList<Vector2> bodyPosition;

    /**
     * Looked up once by cell ID in create and kept across body rebuilds.
     */
    MonsterUtils.MonsterTemplate monsterTemplate;

    public PatrolGroundMonsterActor(CellInfo cellInfo) {
        super(cellInfo);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState condition) {

    }

    /**
     * Builds the wheeled body around the existing main body; it runs again after every
     * bodyDestory, so the lists are reused rather than recreated.
     */
    public void create() {
        if (monsterTemplate == null) {
            monsterTemplate = MonsterUtils.findMonsterTemplate(cellInfo.getID());
            // The template's offsetY goes into the x component of the render offset, and
            // updatePosition adds it when placing the actor.
            offsetVector2.set(monsterTemplate.offsetY, 0f);
        }

        if (joints == null)
            joints = new ArrayList<Joint>();
        if (bodies == null)
            bodies = new ArrayList<Body>();
        if (bodyPosition == null)
            bodyPosition = new ArrayList<Vector2>();

        Vector2 tempVector2a = null;
        Vector2 tempVector2b = null;

        // On the first build the wheels sit at the template offsets from the body centre converted
        // to pixels; on a rebuild they come from the positions cached by bodyDestory, where index
        // 0 is the left wheel and index 1 the right.
        if (bodyPosition.isEmpty()) {
            Vector2 temp = body.getPosition().cpy().scl(32f);
            tempVector2a = monsterTemplate.leftOffsetWheelVector2.cpy().add(temp);
            tempVector2b = monsterTemplate.rightOffsetWheelVector2.cpy().add(temp);
        } else {
            // scl changes the cached vectors in place, which only matters because the list is
            // cleared at the end of this method.
            tempVector2a = bodyPosition.get(0).scl(32f);
            tempVector2b = bodyPosition.get(1).scl(32f);
        }

        Fixture fixture = body.getFixtureList().get(0);
        Shape shape = fixture.getShape();
        if (shape instanceof PolygonShape) {
            // 0.03125 is 1/32, the same pixel-to-metre factor used elsewhere here; setAsBox takes
            // these values as half-extents.
            Vector2 temp = monsterTemplate.bodySizeVector2.cpy().scl(0.03125f);
            ((PolygonShape) shape).setAsBox(temp.x, temp.y);
        }

        FixtureInfo fixtureInfo = new FixtureInfo("monsterHeadFixture");
        Vector2 shapeBox = monsterTemplate.bodySizeVector2.cpy();
        // Head sensor, 5 wide and 1.8 times the body height, centred at the body width along x;
        // collision with PlayerActor lets only contacts on this fixture reach the base class.
        FixtureDef fixtureDef = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(5, shapeBox.y * 1.8f,
                new Vector2(shapeBox.x, 0), 0), fixtureInfo);
        fixtureDef.isSensor = true;
        fixture = body.createFixture(fixtureDef);
        fixture.setUserData(fixtureInfo.userData);

        fixtureInfo = new FixtureInfo("monsterFixture");
        Vector2 sensorSize = monsterTemplate.sensorSize.cpy();
        // The left and right side sensors share the "monsterFixture" info that collision(Object)
        // listens to.
        fixtureDef = LeBox2DBody.getFixtureDef(
                LeBox2DShape.createBox(sensorSize.x, sensorSize.y, monsterTemplate.leftSensorPosition, 0), fixtureInfo);
        fixtureDef.isSensor = true;
        fixture = body.createFixture(fixtureDef);
        fixture.setUserData(fixtureInfo.userData);

        fixtureDef = LeBox2DBody.getFixtureDef(
                LeBox2DShape.createBox(sensorSize.x, sensorSize.y, monsterTemplate.rightSensorPosition, 0), fixtureInfo);
        fixtureDef.isSensor = true;
        fixture = body.createFixture(fixtureDef);
        fixture.setUserData(fixtureInfo.userData);

        // 物体的状态重置成动态
        body.setType(BodyDef.BodyType.DynamicBody);

        // The wheels are also created with the "monsterFixture" info, so their contacts pass the
        // same begin-contact check.
        Body leftBody = LeBox2DBody.createCircle(tempVector2a.x, tempVector2a.y, monsterTemplate.radius, fixtureInfo,
                BodyDef.BodyType.DynamicBody, false);
        Body rightBody = LeBox2DBody.createCircle(tempVector2b.x, tempVector2b.y, monsterTemplate.radius, fixtureInfo,
                BodyDef.BodyType.DynamicBody, false);

        RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        // Each joint is anchored at its wheel centre, so the wheel spins about its own axis while
        // carrying the main body.
        revoluteJointDef.initialize(leftBody, this.body, leftBody.getPosition());
        Joint joint = LeBox2DWorld.world.createJoint(revoluteJointDef);
        joints.add(joint);
        revoluteJointDef.initialize(rightBody, this.body, rightBody.getPosition());
        joint = LeBox2DWorld.world.createJoint(revoluteJointDef);
        joints.add(joint);

        /** 设置轮子的用户数据 */
        leftBody.setUserData(this);
        rightBody.setUserData(this);

        // The main body must be first and the wheels next in this order, because bodyDestory
        // caches positions in list order and create reads them back as left then right.
        bodies.add(this.body);
        bodies.add(leftBody);
        bodies.add(rightBody);

        bodyPosition.clear();
    }

    @Override
    public void bodyInstance(float bodyDuration) {
        super.bodyInstance(bodyDuration);
        create();
    }

    /** 检测角色脚底范围是否为空，即是否为悬空状态 */
    protected void checkChangeDir() {
        if (die)
            return;
        // The probe is skipped while the body is tilted 20 degrees or more either way.
        if (body != null && Math.abs(body.getAngle() * MathUtils.radiansToDegrees) >= 20f)
            return;
        int col = cellInfo.getX(getX(1));
        // Alignment 1 is the centre, 2 the top and 4 the bottom in scene2d, so the probed cell is
        // one column left of the centre and on the top or bottom row depending on the direction.
        int row = cellInfo.getY(getY(moveNormal ? 2 : 4));
        col--;
        int count = 0;
        // Counts how many terrain layers have a tile in that cell; an empty cell on every layer
        // locks the body's rotation, and any tile unlocks it.
        for (int i = 0; i < GameVariableUtils.TERRAIN_STRINGS.length; i++) {
            TiledMapTileLayer collisionLayer = (TiledMapTileLayer) TiledMapManager.tiledMap.getLayers()
                    .get(GameVariableUtils.TERRAIN_STRINGS[i]);
            TiledMapTileLayer.Cell cell = collisionLayer.getCell(col, row);
            if (cell != null) {
                count++;
            }
        }
        // 周边全为空，那么就要稳定车身 否侧取消
        if (count == 0) {
            body.setFixedRotation(true);
        } else {
            body.setFixedRotation(false);
        }
    }

    @Override
    protected void update() {
        if (isDie() || body == null)
            return;
        // Example: with speed 2 and moveNormal false this gives -2, and if the body's x velocity
        // is negative it is halved to -1.
        float speed = monsterTemplate.speed * (moveNormal ? 1 : -1);
        if (body.getLinearVelocity().x < 0)
            speed *= 0.5f;
        // The patrol speed goes into the y component while x keeps its current velocity.
        LeBox2DBody.moveBodyApplyLinearImpulse(body, new Vector2(body.getLinearVelocity().x, speed));

        checkChangeDir();

        // If the actor moved less than 0.1 on both axes since the last update, it is treated as
        // blocked and turns around.
        float x = getX();
        float y = getY();
        float offsetx = cachePositionVector2.x - x;
        float offsety = cachePositionVector2.y - y;
        if (Math.abs(offsetx) < 0.1 && Math.abs(offsety) < 0.1) {
            switchDir();
        }
        cachePositionVector2.set(x, y);

        // Only a positive angle of 120 degrees or more resets the rotation to 0; negative angles
        // are left alone.
        float angledeg = body.getAngle() * MathUtils.radiansToDegrees;
        if (angledeg >= 120) {
            body.setTransform(body.getPosition(), 0);
        }
    }

    @Override
    public void updatePosition() {
        if (body == null)
            return;
        // In actor-driven mode the actor centre, divided by 32, is pushed into the body; otherwise
        // the actor follows the body.
        if (updatePositionFromActor) {
            setTransform(new Vector2((getX() + getWidth() * .5f) / 32f,
                    (getY() + getHeight() * .5f) / 32f), getRotation());
        } else {
            // The origin is set to centre alignment once, on the first body-driven update, because
            // origin starts at -1.
            if (origin != 1) {
                origin = 1;
                setOrigin(origin);
            }
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
            // The body position in metres times 32 gives pixels, and offsetVector2 shifts the
            // drawn actor off the body centre.
            setPosition(body.getPosition().x * 32f + offsetVector2.x, body.getPosition().y * 32f
                    + offsetVector2.y, origin);
        }

    }

    /** 切换方向 */
    public void switchDir() {
        // The debounce stops two triggers in the same contact, such as a wall fixture that is also
        // ground, from flipping the direction twice.
        long currentTimeMillis = TimeUtils.millis();
        if (Math.abs(cacheSwitchTime - currentTimeMillis) < 100)
            return;
        cacheSwitchTime = currentTimeMillis;

        moveNormal = !moveNormal;
        // The second flip flag follows the reversed state, so the animation mirrors while moving
        // in reverse.
        monsterAnimation.setFilp(false, !moveNormal);
    }

    public boolean isMoveNormal() {
        return moveNormal;
    }

    /**
     * -1 until updatePosition first switches it to 1 (centre alignment).
     */
    int origin = -1;

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, Object object) {
        // After a dropping death, every contact except one with a PlayerBullet is disabled, so the
        // body falls through everything else.
        if (die && dieDrop) {
            if (object instanceof PlayerBullet)
                return;
            contact.setEnabled(false);
            return;
        }

        // Only begin-contacts on this monster's "monsterFixture" fixtures, which are the side
        // sensors and the wheels, can turn it around.
        Fixture[] beginContactWith = LeBox2DWorldListener.beginContactWith(contact, state, "monsterFixture");
        if (beginContactWith != null) {
            Fixture fixture = beginContactWith[0];
            Fixture other = beginContactWith[1];

            // 切换方向有两种情况，一种是怪物靠近墙体需要切换方向，一种是下方为空也要切换方向
            String name = LeBox2DWorldListener.getFixtureName(other);
            if (name.equals("monsterSensorGroundFixture")) {
                switchDir();
            }
            // 有一种情况是边缘检测失败，会踩空掉落
            if (fixture.isSensor() && CollisionListener.isGround(other)) {
                switchDir();
            }
        }
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, PlayerActor playerActor) {
        // Contacts with the player on any fixture other than the head sensor, or any contact once
        // dead, are disabled instead of passed to the base class.
        Fixture[] beginContactWith = LeBox2DWorldListener.beginContactWith(contact, state, "monsterHeadFixture");
        if (beginContactWith == null || die) {
            contact.setEnabled(false);
            return;
        }
        super.collision(contact, state, playerActor);
    }

    @Override
    public void dropDie() {
        die = true;
        dieDrop = true;
        LeBox2DWorld.run(new Runnable() {
            @Override
            public void run() {
                // Adding the actor again moves it to the end of the stage's children, and toFront
                // then brings it to the front.
                getStage().addActor(PatrolGroundMonsterActor.this);
                for (Body body : PatrolGroundMonsterActor.this.bodies) {
                    body.setType(BodyDef.BodyType.DynamicBody);
                    body.setFixedRotation(true);
                    body.setGravityScale(4);

                    for (Fixture fixture : body.getFixtureList()) {
                        fixture.setSensor(true);
                    }
                }
            }
        });
        monsterAnimation.setFilpX(true);
        monsterAnimation.setPause(true);
        toFront();
    }

    /**
     * With dropAndFly every body gets a mask of 0, so it collides with nothing but keeps its group
     * and category; without it the main body turns static. In both cases the main body stops
     * rotating and the death animation plays.
     */
    @Override
    public void setDie(boolean dropAndFly) {
        die = true;
        LeBox2DWorld.run(new Runnable() {

            @Override
            public void run() {
                if (dropAndFly) {
                    Stage stage = getStage();
                    if (stage != null)
                        stage.addActor(PatrolGroundMonsterActor.this);
                    for (Body body : PatrolGroundMonsterActor.this.bodies) {
                        body.setType(BodyDef.BodyType.DynamicBody);
                        for (Fixture fixture : body.getFixtureList()) {
                            Filter filterData = fixture.getFilterData();
                            Filter newFilterData = new Filter();
                            newFilterData.groupIndex = filterData.groupIndex;
                            newFilterData.categoryBits = filterData.categoryBits;
                            newFilterData.maskBits = 0;
                            fixture.setFilterData(newFilterData);
                        }
                    }
                } else {
                    PatrolGroundMonsterActor.this.body.setType(BodyDef.BodyType.StaticBody);
                }
                PatrolGroundMonsterActor.this.body.setFixedRotation(true);
                PatrolGroundMonsterActor.this.body.setGravityScale(4);

                monsterAnimation.dieAnim();
            }
        });

    }

    /** 缓存身体位置 */
    ArrayList<Vector2> packUp = new ArrayList<Vector2>();

    @Override
    public void bodyDestory(float bodyDuration) {
        // Called before the bodies are destroyed; the bodies list is cleared afterwards, ready for
        // the next create.
        destoryOwn();
        // 这里为什么要修正数据，因为在游戏渲染的时候实际的位置是原始位置，而不是车身的位置，车身位置是实际位置加设置的偏移位置
        moveBy(-offsetVector2.x, 0);
        for (Body body : bodies) {
            // Only bodies with a single fixture are cached; the main body carries at least four
            // after create, so only the wheel positions are kept, in metres.
            if (body.getFixtureList().size == 1)
                bodyPosition.add(body.getPosition().cpy());
            LeBox2DWorld.destoryBodies(body);
        }
        bodies.clear();
    }

    @Override
    public void killWithPlayerNiubility() {
        dropDie();
    }
}
