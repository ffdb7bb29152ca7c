/*
 * Runs the player character as two dynamic Box2D bodies: a fixed-rotation box carrying a foot
 * sensor, and a wheel driven by PlayerCircle, joined by a revolute joint. Each act reads the
 * direction buttons and drives the wheel. It then applies the jump hold, derives isTouchingGround
 * from the ground fixtures collected by footContact, advances the state machine and timers, and
 * syncs the actor to its body. Buffs are stored as strings, and some of them also set shared
 * MessageCenter flags or add a magnet sensor. die turns the solid fixtures into sensors and
 * schedules game over; hasLifeRestar undoes this at a spawn point.
 */
package com.zalnerex.shaw.game.player;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.StateMachine;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DShape;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.MagnetUtils;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.animation.TriggerTypeAnimation;
import com.zalnerex.shaw.game.data.DataUtils;
import com.zalnerex.shaw.game.data.FunctionSwitch;
import com.zalnerex.shaw.game.manager.SpineGenerator;
import com.zalnerex.shaw.game.ui.GameUI;
import com.zalnerex.shaw.widget.Box2DBasisActor;
import com.zalnerex.shaw.widget.SpineActor;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.Tools;

/**
 * 玩家角色
 * <p>
 * 身体由车身（方块，固定角度，兼作头部）和脚下的轮子（圆形，{@link PlayerCircle} 用扭矩驱动）组成，两者用旋转关节连接，
 * 车身上另有脚下感应器判断是否站在地面。
 * 世界 X 轴向上，Y 轴为行走方向。
 */
public class PlayerActor extends Box2DBasisActor implements Collisionable, DataUtils {

    /** 健康状态：正常 */
    public static final int HEALTH_NORMAL = 0;
    /** 健康状态：复活后无敌 */
    public static final int HEALTH_INVINCIBLE = 1;
    /** 健康状态：死亡 */
    public static final int HEALTH_DIE = 2;

    /** 角色尺寸，宽为 X 方向（屏幕上的高） */
    static final float WIDTH = 80, HEIGHT = 48;
    /** 轮子半径 */
    static final float WHEEL_RADIUS = 18;
    /** 跳跃速度 */
    static final float JUMP_SPEED = 28;

    /** buff 名称对应的界面图标 */
    private static final ObjectMap<String, String> buffIcos = new ObjectMap<String, String>();

    static {
        // Only these buff names get an icon in addBuff.
        buffIcos.put("run", "icoShopRunShoe");
        buffIcos.put("jump", "icoShopJumpShoe");
        buffIcos.put("magnet", "icoShopMagnet");
        buffIcos.put("niubility", "icoShopNiubility");
    }

    /**
     * Must be set before the player can die, because die calls it directly.
     */
    public GameUI gameUI;
    /** 按钮方向 -1 0 1 */
    public int dir;
    /** 朝向，最后一次移动的方向 */
    public int cacheDir = 1;
    /**
     * Moves NORMAL to DIE in die, DIE to INVINCIBLE in hasLifeRestar, and INVINCIBLE back to
     * NORMAL when invincible runs out.
     */
    public int healthState;
    /** 被弹簧弹起时禁止跳跃 */
    public boolean banJump;
    /** 已使用二段跳 */
    public boolean isSecondLead;
    public boolean isTouchingGround;
    /**
     * Set by jumpTime(); act uses it to force GROUNDED to AIRBORN on the frame of the jump.
     */
    public boolean justPressJump;
    /** 踩到怪物后弹起 */
    public boolean touchMonster;
    /** 本次离地后的跳跃次数 */
    public int jumpTime;
    /**
     * Read in act and jumpHold, and interrupted on death so no button stays held across a respawn.
     */
    public BtnState isPressJumpBtn = new BtnState();
    public BtnState leftBtnState = new BtnState();
    public BtnState rightBtnState = new BtnState();
    public StateMachine<PlayerActor, PlayerState> stateMachine;
    /** 落地烟雾 */
    public TriggerTypeAnimation yanwuAnimation;

    SpineActor spineActor;
    /**
     * The wheel body's user data is this actor, so wheel contacts also reach collision through
     * CollisionListener.
     */
    Body circleBody;
    PlayerCircle playerCircle;
    /**
     * Used as the respawn point while MessageCenter.spawnPoint is zero.
     */
    Vector2 startPosition = new Vector2();
    /** 脚下感应器接触到的地面 */
    ObjectSet<Fixture> groundFixtures = new ObjectSet<Fixture>();
    ObjectSet<String> buffs = new ObjectSet<String>();
    /**
     * Non-null only while the magnet sensor exists; removeBuff clears it at once and destroys the
     * fixture later.
     */
    Fixture magnetFixture;
    /** 实体夹具，死亡时变为感应器穿过地面 */
    Array<Fixture> solidFixtures = new Array<Fixture>();
    /**
     * Seconds of jump hold left; zero means no hold is in progress.
     */
    float jumpHoldTime;
    float invincibleTime;
    /**
     * Counts down in act; when it reaches zero, the props-gravity flag is cleared.
     */
    float awakeGravityTime;
    boolean ghost;
    /** 跳跃时的残影位置 */
    Vector2 ghostPosition = new Vector2();

    public PlayerActor(float x, float y) {
        setSize(WIDTH, HEIGHT);
        startPosition.set(x, y);
        setPosition(x, y);
        // 车身中心在轮子之上，比角色中心高，表现层向下偏移
        setOffsetVector2(WIDTH * 0.5f - WHEEL_RADIUS - (WIDTH - WHEEL_RADIUS) * 0.5f, 0);

        addActor(spineActor = new SpineActor(SpineGenerator.getInstance().playerSpineWidget));
        spineActor.setSize(WIDTH, HEIGHT);
        spineActor.setOrigin(Align.center);

        TextureRegion region = new TextureRegion(Tools.loadTexture("yanwu.png"));
        yanwuAnimation = new TriggerTypeAnimation(region, 4);
        // Centres the smoke across HEIGHT and on x = 0, the actor's lower edge along the upward X
        // axis.
        yanwuAnimation.setPosition(-yanwuAnimation.getWidth() * 0.5f, (HEIGHT - yanwuAnimation.getHeight()) * 0.5f);
        yanwuAnimation.setVisible(false);
        // Hides the smoke again when a play ends, so it only shows while triggered.
        yanwuAnimation.setEndRunnable(new Runnable() {
            @Override
            public void run() {
                yanwuAnimation.setVisible(false);
            }
        });
        addActor(yanwuAnimation);

        createBody(x, y);

        // Starts AIRBORN so the player is not treated as grounded until the foot sensor reports
        // ground.
        stateMachine = new DefaultStateMachine<PlayerActor, PlayerState>(this, PlayerState.AIRBORN);
        play("idle", true);
    }

    private void createBody(float x, float y) {
        // bodyWidth = 62 and centerX = x + 49, so the box spans x + 18 to x + 80, above a wheel
        // centred at x + 18.
        float bodyWidth = WIDTH - WHEEL_RADIUS;
        float centerX = x + WHEEL_RADIUS + bodyWidth * 0.5f;
        float centerY = y + HEIGHT * 0.5f;

        // 车身即头部：顶砖块
        FixtureInfo fixtureInfo = new FixtureInfo("playerHeadCollisionFixture").setFriction(0f);
        // The box is 8 shorter than HEIGHT across the walking axis. Zero friction lets it slide
        // along surfaces instead of gripping them.
        Body body = LeBox2DBody.createBox(centerX, centerY, bodyWidth, HEIGHT - 8, fixtureInfo, BodyDef.BodyType.DynamicBody, false);
        // Fixed rotation keeps the box upright. Bullet mode gives continuous collision at speed.
        // No sleeping keeps the bodies simulated even when they are still.
        body.setFixedRotation(true);
        body.setBullet(true);
        body.setSleepingAllowed(false);
        // At this point the box is the body's only fixture, so first() is it.
        solidFixtures.add(body.getFixtureList().first());
        // 脚下感应器：是否站在地面
        addFixture(body, new FixtureInfo("playerDownSensorFixture"),
                10, HEIGHT - 20, new Vector2(-bodyWidth * 0.5f - WHEEL_RADIUS, 0), true);
        setBody(body);

        // 轮子（脚）
        circleBody = LeBox2DBody.createCircle(x + WHEEL_RADIUS, centerY, WHEEL_RADIUS * 2,
                new FixtureInfo("playerDownFixture").setFriction(1f), BodyDef.BodyType.DynamicBody, false);
        circleBody.setSleepingAllowed(false);
        circleBody.setUserData(this);
        solidFixtures.add(circleBody.getFixtureList().first());
        RevoluteJointDef jointDef = new RevoluteJointDef();
        // The anchor is the wheel centre, so the wheel spins freely under the box.
        jointDef.initialize(circleBody, body, circleBody.getPosition());
        LeBox2DWorld.world.createJoint(jointDef);
        playerCircle = new PlayerCircle(circleBody);
        // Places the actor on its new body straight away.
        updatePosition();
    }

    private Fixture addFixture(Body body, FixtureInfo fixtureInfo, float w, float h, Vector2 center, boolean sensor) {
        FixtureDef fixtureDef = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(w, h, center, 0), fixtureInfo);
        fixtureDef.isSensor = sensor;
        Fixture fixture = body.createFixture(fixtureDef);
        fixture.setUserData(fixtureInfo.userData);
        // Box2D copies the shape into the fixture, so the shape is disposed here.
        fixtureDef.shape.dispose();
        return fixture;
    }

    public void setGameUI(GameUI gameUI) {
        this.gameUI = gameUI;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Until a body is attached, only the base actions run.
        if (body == null) return;

        // Holding both buttons gives 1 - 1 = 0, so the player stops but keeps the last facing in
        // cacheDir.
        dir = (rightBtnState.isDown() ? 1 : 0) - (leftBtnState.isDown() ? 1 : 0);
        if (dir != 0) {
            cacheDir = dir;
        }
        // Walking runs along Y, so flipping scaleY mirrors the sprite to face cacheDir.
        spineActor.setScaleY(cacheDir);

        if (!isDie()) {
            playerCircle.update(dir);
            jumpHold(delta);
        }
        // The wheel copies the box's gravity scale each frame; for example, die's 6 reaches the
        // wheel one frame later.
        circleBody.setGravityScale(body.getGravityScale());

        // The upward speed must also be below 5, so leaving the ground at jump speed 28 clears the
        // flag while the sensor still overlaps.
        isTouchingGround = groundFixtures.size > 0 && body.getLinearVelocity().x < 5f;
        // Changes state before update, so a jump pressed while grounded is not undone in the same
        // frame.
        if (justPressJump && stateMachine.getCurrentState() == PlayerState.GROUNDED) {
            stateMachine.changeState(PlayerState.AIRBORN);
        }
        if (!isDie()) {
            stateMachine.update();
        }
        // Landing lifts a spring's jump ban.
        if (isTouchingGround && stateMachine.getCurrentState() == PlayerState.GROUNDED) {
            banJump = false;
            MessageCenter.collisionGun = false;
        }

        invincible(delta);
        // Decrements only while positive; the frame it crosses zero clears the flag, about 6
        // frames after setAwakeGarvity at 60 fps.
        if (awakeGravityTime > 0 && (awakeGravityTime -= delta) <= 0) {
            MessageCenter.applyGravityForProps = false;
        }

        // Captured before updatePosition, so draw sees last frame's position here.
        ghostPosition.set(getX(), getY());
        updatePosition();
        MagnetUtils.magnetUpdate(body);

        // 掉出地图
        if (!isDie() && getX() + getWidth() < 0) {
            die(false);
        }
    }

    /** 按住跳跃键时持续上升 */
    private void jumpHold(float delta) {
        // jumpTime() arms the timer. Each frame the button stays down, the upward speed is forced
        // back to jump speed until the time runs out. Releasing the button ends the hold for good.
        if (jumpHoldTime <= 0) return;
        if (!isPressJumpBtn.isDown()) {
            jumpHoldTime = 0;
            return;
        }
        jumpHoldTime -= delta;
        setVelocityX(jumpSpeed());
    }

    private void invincible(float delta) {
        if (healthState != HEALTH_INVINCIBLE) return;
        invincibleTime -= delta;
        // The sign of sin(t * 30) flips every π/30 s, about 0.105 s, so alpha alternates between 1
        // and 0.3.
        spineActor.setColor(1, 1, 1, MathUtils.sin(invincibleTime * 30) > 0 ? 1 : 0.3f);
        if (invincibleTime <= 0) {
            healthState = HEALTH_NORMAL;
            spineActor.setColor(1, 1, 1, 1);
        }
    }

    private float jumpSpeed() {
        return buffs.contains("jump") ? JUMP_SPEED * jumpGravityScaleSize : JUMP_SPEED;
    }

    private void setVelocityX(float x) {
        // Changes only the upward X speed, keeping the walking Y speed. Both bodies get it so the
        // joint does not pull them apart.
        body.setLinearVelocity(x, body.getLinearVelocity().y);
        circleBody.setLinearVelocity(x, circleBody.getLinearVelocity().y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (ghost) {
            // 跳跃 buff 的残影
            float x = getX(), y = getY();
            // Draws the children twice the last step further back. For example, previous x 100 and
            // current x 110 draws the ghost at 80, at 0.3 alpha, then restores the position.
            setPosition(ghostPosition.x - (x - ghostPosition.x) * 2, ghostPosition.y - (y - ghostPosition.y) * 2);
            drawChildren(batch, parentAlpha * 0.3f);
            setPosition(x, y);
        }
        super.draw(batch, parentAlpha);
    }

    /**
     * 跳跃键按下：地面上起跳，空中开启二段跳时再跳一次
     */
    public void jumpTime() {
        // Does nothing during a spring ban, when dead, or before a body exists.
        if (banJump || isDie() || body == null) return;
        if (stateMachine.getCurrentState() == PlayerState.GROUNDED) {
            jumpTime = 1;
        } else if (FunctionSwitch.doubleJump && jumpTime <= 1) {
            jumpTime = 2;
            isSecondLead = true;
        } else {
            return;
        }
        justPressJump = true;
        jumpHoldTime = playerGravityDuration;
        setVelocityX(jumpSpeed());
        SoundManager.playSound(buffs.contains("jump") ? "sounds/jumpBuff" : "sounds/jump");
    }

    /**
     * 播放角色动画，死亡动画只播一次
     *
     * @param restart 正在播放同一动画时也重新开始
     */
    public void play(String anim, boolean restart) {
        // Every animation except "die" loops.
        spineActor.play(anim, restart, !anim.equals("die"));
    }

    /** 跳跃 buff 开启时，空中显示残影 */
    public void jumpBuffGhost(boolean show) {
        ghost = show && buffs.contains("jump");
    }

    public void addBuff(String name) {
        buffs.add(name);
        if (name.equals("run")) {
            // Changes the shared speed scale; removeBuff restores the normal value.
            MessageCenter.scaleSpeed = MessageCenter.scaleSpeedUp;
        } else if (name.equals("magnet") && magnetFixture == null) {
            FixtureInfo fixtureInfo = new FixtureInfo("magnetScopeFixture").setSensor(true);
            CircleShape shape = new CircleShape();
            // magnetRadius is halved and then divided by the same 32 units per world unit that
            // hasLifeRestar uses.
            shape.setRadius(magnetRadius * 0.5f / 32f);
            FixtureDef fixtureDef = LeBox2DBody.getFixtureDef(shape, fixtureInfo);
            fixtureDef.isSensor = true;
            magnetFixture = body.createFixture(fixtureDef);
            magnetFixture.setUserData(fixtureInfo.userData);
            shape.dispose();
        }
        if (gameUI != null && buffIcos.containsKey(name)) {
            gameUI.buffIcoGroup.addBuffIco(buffIcos.get(name), this);
        }
    }

    public void removeBuff(String name) {
        buffs.remove(name);
        if (name.equals("run")) {
            MessageCenter.scaleSpeed = MessageCenter.scaleSpeedNormel;
        } else if (name.equals("magnet") && magnetFixture != null) {
            final Fixture fixture = magnetFixture;
            magnetFixture = null;
            // Box2D does not allow fixtures to be destroyed while the world is locked in a step or
            // callback, so destruction runs through LeBox2DWorld.run. The body is checked again
            // because it may be gone by then.
            LeBox2DWorld.run(new Runnable() {
                @Override
                public void run() {
                    if (body != null) body.destroyFixture(fixture);
                }
            });
        } else if (name.equals("jump")) {
            ghost = false;
        }
    }

    public boolean hasBuff(String name) {
        return buffs.contains(name);
    }

    /** 屏幕上的道具受重力掉落 */
    public void setAwakeGarvity() {
        MessageCenter.applyGravityForProps = true;
        // act clears the flag once this time has passed.
        awakeGravityTime = 0.1f;
    }

    /** 无敌时碰到怪物直接杀死 */
    public boolean niubilityKillMonster() {
        return buffs.contains("niubility");
    }

    /** 受伤：失去一条命 */
    public void setHurt() {
        // Damage is ignored while invincible or dead, with the niubility buff, or after game over.
        if (healthState != HEALTH_NORMAL || niubilityKillMonster() || MessageCenter.gameOver) return;
        die(true);
    }

    private void die(boolean knock) {
        healthState = HEALTH_DIE;
        SoundManager.playSound("sounds/playerHurt");
        gameUI.changeLifeNum(false);
        play("die", true);
        // Releases all held buttons so no input carries into the respawn.
        leftBtnState.interrupt();
        rightBtnState.interrupt();
        isPressJumpBtn.interrupt();
        jumpHoldTime = 0;
        if (knock) {
            // 被击飞后穿过地面掉落
            LeBox2DWorld.run(new Runnable() {
                @Override
                public void run() {
                    if (body == null) return;
                    setSensor(true);
                    body.setGravityScale(6f);
                    setVelocityX(15f);
                }
            });
        }
        // Game over comes 1 s after knock-back or 0.3 s after a fall; clearActions in
        // hasLifeRestar cancels it if a respawn comes first.
        addAction(Actions.delay(knock ? 1f : 0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                gameUI.gameOver(false);
            }
        })));
    }

    private void setSensor(boolean sensor) {
        // Only the box and the wheel change; the foot and magnet sensors stay sensors.
        for (Fixture fixture : solidFixtures) {
            fixture.setSensor(sensor);
        }
    }

    public boolean isDie() {
        return healthState == HEALTH_DIE;
    }

    /** 踩到怪物后弹起 */
    public void touchMonster() {
        touchMonster = true;
        jumpTime = 1;
        // Bounces at 0.8 × 28 = 22.4; jumpTime 1 still allows a double jump.
        setVelocityX(JUMP_SPEED * 0.8f);
    }

    /** 复活：回到出生点，短暂无敌 */
    public void hasLifeRestar() {
        clearActions();
        Vector2 position = MessageCenter.spawnPoint.isZero() ? startPosition : MessageCenter.spawnPoint;
        float bodyWidth = WIDTH - WHEEL_RADIUS;
        // Matches createBody's layout in world units. For example, spawn (320, 64) puts the box at
        // (369/32, 88/32) = (11.53, 2.75) and the wheel at (338/32, 2.75) = (10.56, 2.75).
        body.setTransform((position.x + WHEEL_RADIUS + bodyWidth * 0.5f) / 32f, (position.y + HEIGHT * 0.5f) / 32f, 0);
        circleBody.setTransform((position.x + WHEEL_RADIUS) / 32f, (position.y + HEIGHT * 0.5f) / 32f, 0);
        body.setLinearVelocity(0, 0);
        circleBody.setLinearVelocity(0, 0);
        circleBody.setAngularVelocity(0);
        setSensor(false);
        // Starts with an empty ground set; contacts at the new spot refill it through footContact.
        groundFixtures.clear();

        healthState = HEALTH_INVINCIBLE;
        invincibleTime = playerHurtDuration;
        dir = 0;
        jumpTime = 0;
        jumpHoldTime = 0;
        isSecondLead = false;
        banJump = false;
        touchMonster = false;
        justPressJump = false;
        ghost = false;
        // AIRBORN until the foot sensor reports ground again.
        stateMachine.changeState(PlayerState.AIRBORN);
        play("idle", true);
        updatePosition();
    }

    /** 脚下感应器与地面的接触 */
    private void footContact(Contact contact, ContactClassification.ContactState state) {
        // Contacts without the foot sensor are ignored, so box and wheel contacts routed here
        // change nothing.
        Fixture[] fixtures = LeBox2DWorldListener.sortByOneFixture(contact, "playerDownSensorFixture");
        if (fixtures == null) return;
        Fixture other = fixtures[1];
        if (state == ContactClassification.ContactState.beginContact) {
            // Only begin adds, and only standable fixtures; end removes whatever it gets, and
            // removing something that is not in the set does nothing.
            if (CollisionListener.isGround(other)) groundFixtures.add(other);
        } else if (state == ContactClassification.ContactState.endContact) {
            groundFixtures.remove(other);
        }
    }


    @Override
    public void collision(Contact contact, ContactClassification.ContactState state) {
        // CollisionListener calls this and then an overload with the other party, so footContact
        // runs twice per event; the set makes the repeat add or remove harmless.
        footContact(contact, state);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, PlayerActor playerActor) {
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, Object userData) {
        footContact(contact, state);
    }
}
