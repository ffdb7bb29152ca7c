/*
 * A player projectile pairs a spinning sprite with a Box2D bullet body and travels along y in the
 * player's facing direction. The constructor builds the sprite, then the body, then sets fly and
 * starts the spin; while fly is true updateSize keeps gravity off and pushes the body along y. The
 * first contact with a live object ends flight, hurts a monster or breaks a brick, spawns a hit
 * effect and fades the bullet out before its body is destroyed. After that, object-free contacts
 * first wait more than 100 ms, then let the falling bullet collide only with ground fixtures.
 */
package com.zalnerex.shaw.game.player;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.shaw.box2d.utils.BodyPool;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.animation.AnimationModel;
import com.zalnerex.shaw.game.animation.TriggerTypeAnimation;
import com.zalnerex.shaw.game.brick.Brick;
import com.zalnerex.shaw.game.data.DataUtils;
import com.zalnerex.shaw.game.data.FrameData;
import com.zalnerex.shaw.game.monster.MonsterBasis;
import com.zalnerex.shaw.widget.Box2DBasisModel;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.Tools;

public  class PlayerBullet extends Box2DBasisModel implements Collisionable {
    /**
     * Becomes true once more than 100 ms have passed since the hit; until then object-free
     * contacts keep their default handling.
     */
    public boolean sleep = false;
    private Vector2 speed = new Vector2();
    private PlayerActor playerActor;
    /**
     * Captured once from the player's cacheDir: 1 moves toward positive y and flips the sprite, -1
     * moves toward negative y.
     */
    private int dir;
    private AnimationModel animationModel;
    private boolean fly;
    /**
     * collisionBegin is the time of the first hit in milliseconds; collisionEnd is the latest
     * object-free contact time compared against it.
     */
    private long collisionBegin, collisionEnd;

    public PlayerBullet(PlayerActor playerActor) {
        this.playerActor = playerActor;
        this.dir = playerActor.cacheDir;

        TextureRegion textureRegion = new TextureRegion(Tools.loadTexture("object/playerBullet.png"));
        int max = Math.max(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
        animationModel = new AnimationModel(textureRegion, max / FrameData.playerBullet);
        addActor(animationModel);

        // Runs before the body exists, so here it only sizes the actor to the sprite; bodyInstance
        // needs that height to place the body.
        updateSize();
        bodyInstance(0);

        fly = true;
        setOrigin(Align.center);
        // Rotates to cacheDir*360 over 0.5 s and then snaps back to 0, which repeats as a
        // continuous spin; dir -1 spins the other way.
        addAction(Actions.forever(Actions.sequence(
                Actions.rotateTo(playerActor.cacheDir * 360, 0.5f),
                Actions.rotateTo(0f)
                )));
    }

    @Override
    public void updateSize() {
        setSize(animationModel.getWidth(), animationModel.getHeight());
        if(null != body){
            // While flying, gravity is off and each call applies another impulse of
            // playerBulletSpeed along y in dir; once fly is false the body falls with gravity
            // scale 2.
            if(fly){
                body.setGravityScale(0);
                LeBox2DBody.moveBodyApplyLinearImpulse(body, speed.set(0, dir * DataUtils.playerBulletSpeed));
                animationModel.setFilpY(dir == 1);
            }else
                body.setGravityScale(2);
        }
    }

    @Override
    public void updatePosition() {
        // The body position is copied only when a body exists; otherwise the last stored position
        // is reused.
        if (body != null) {
            position.x = body.getPosition().x;
            position.y = body.getPosition().y;
        }
        // Body coordinates are world units, so the 32 factor converts to pixels and subtracting
        // half the size centres the actor on the body.
        setPosition(position.x * 32f - getWidth() * 0.5f - offsetVector2.x, position.y * 32f - getHeight() * 0.5f -offsetVector2.y);
    }

    private void addEffect() {
        // The pooled effect is added to the stage 15 pixels further along the direction of travel
        // and stays hidden until the runnable passed to play shows it fully opaque; the end
        // runnable hides it again.
        TriggerTypeAnimation triggerTypeAnimation = Pools.obtain(TriggerTypeAnimation.class);
        getStage().addActor(triggerTypeAnimation);
        triggerTypeAnimation.setPosition(getX(), getY() + (dir == 1 ? 15 : -15));
        triggerTypeAnimation.setFrameDuration(0.03f);
        triggerTypeAnimation.setVisible(false);
        triggerTypeAnimation.setEndRunnable(new Runnable() {
            @Override
            public void run() {
                triggerTypeAnimation.setVisible(false);
            }
        });
        triggerTypeAnimation.play(new Runnable() {
            @Override
            public void run() {
                triggerTypeAnimation.setColor(1f, 1f, 1f, 1f);
                triggerTypeAnimation.setVisible(true);
            }
        });
    }
    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, Object object) {
        int z = 0;
        // A dead monster never stops the bullet: the contact is disabled and the bullet keeps
        // flying through it.
        if (object !=null) {
            if(object instanceof MonsterBasis){
               if(((MonsterBasis)object).isDie()){
                   contact.setEnabled(false);
                   return;
               }
            }
        }
        // Only the first live hit is handled; later object contacts are ignored while the bullet
        // fades.
        if(!fly) return;
        SoundManager.playSound("sounds/bullethit");
        // Clearing fly switches the body to falling with gravity the next time updateSize runs.
        fly = false;
        addEffect();

        // Knocks the bullet back opposite to its travel direction with a vertical value of 8,
        // keeping the current horizontal velocity.
        LeBox2DBody.moveBodyApplyLinearImpulse(body, new Vector2(body.getLinearVelocity().x, -dir * 8));
        if (object !=null) {
            if (object instanceof Brick) {
                ((Brick) object).createBrickBatActor();
            }
            if(object instanceof MonsterBasis){
                ((MonsterBasis)object).hurt();
            }
        }
        collisionBegin = System.currentTimeMillis();
        // After 0.1 s the bullet fades over 0.5 s and then its body is destroyed, so it disappears
        // about 0.6 s after the hit.
        addAction(Actions.delay(0.1f, Actions.sequence(Actions.alpha(0f, 0.5f),Actions.run(new Runnable() {
            @Override
            public void run() {
                LeBox2DWorld.destoryBodies(body);
            }
        }))));

        // Drops the bullet just beneath the hit actor in draw order, clamped at 0; an actor at
        // z-index 5 puts the bullet at 4, one at 0 puts it at 0.
        if (object instanceof Actor) {
            z = ((Actor)object).getZIndex()-1;
            setZIndex(z > 0 ? z : 0);
        }
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state) {
        // While flying nothing here applies, so these contacts keep Box2D's default handling.
        if(fly) return;
        // Example: a contact 80 ms after the hit only updates collisionEnd; the first one after
        // 100 ms sets sleep, and the next contact starts filtering.
        if(!sleep) {
            collisionEnd = System.currentTimeMillis();
            if(collisionEnd - collisionBegin > 100){
                sleep = true;
            }
            return;
        }

        // fixtures[1] is then treated as the fixture the bullet touches; a null result ends
        // handling for this contact.
        Fixture[] fixtures = LeBox2DWorldListener.sortByOneFixture(contact, "playerBulletFixture");
        if (null == fixtures)  return;
        // Once sleeping, the bullet rests only on ground; contacts with anything else are disabled
        // so it falls through them.
        if (CollisionListener.isGround(fixtures[1])) {
            contact.setEnabled(true);
        }else{
            contact.setEnabled(false);
        }
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, PlayerActor player) {
    }

    @Override
    public void bodyInstance(float delta) {
        // Low restitution and full friction make the falling bullet bounce little and settle.
        FixtureInfo fixtureInfo = new FixtureInfo("playerBulletFixture").setRestitution(0.3f).setFriction(1f);
        Vector2[] vectors = null;
        // One six-point outline per direction, in pixels around the body centre.
        if(dir == 1)
            vectors = new Vector2[]{new Vector2(-19, 2.5f), new Vector2(-16, -15.5f), new Vector2(-1, -22.5f), new Vector2(14, -15.5f), new Vector2(18, 2.5f), new Vector2(-1, 21.5f)};
        else
            vectors = new Vector2[]{new Vector2(18, -3.5f), new Vector2(14, 14.5f), new Vector2(-1, 21.5f), new Vector2(-16, 14.5f), new Vector2(-19, -3.5f), new Vector2(-1, -22.5f)};
        // pixel outline to world units (1/32)
        for (Vector2 vector2 : vectors) {
            vector2.scl(0.03125f);
        }
        PolygonShape polygonShape = new PolygonShape();
        polygonShape.set(vectors);
        FixtureDef def = LeBox2DBody.getFixtureDef(polygonShape, fixtureInfo);
        // Spawns at the player's body x times 32 and, for dir 1, half the bullet's height above
        // the player's top edge, or for dir -1 half its height below the player's bottom, so the
        // bullet starts just clear of the player.
        body = BodyPool.obtain(playerActor.getBodyX() * 32f, playerActor.getY() + (dir == -1 ? (-getHeight() * 0.5f) : (playerActor.getHeight() + getHeight() * 0.5f)), BodyDef.BodyType.DynamicBody);
        Fixture fixture = body.createFixture(def);
        // The shape can be disposed once createFixture has copied it into the fixture.
        polygonShape.dispose();
        fixture.setUserData(fixtureInfo.userData);
        // Bullet mode gives this fast body continuous collision so it does not tunnel through thin
        // fixtures.
        body.setBullet(true);
        // Contact handling reaches this object through the body's user data.
        body.setUserData(this);
    }

    @Override
    protected void bodyInstanceOrDestory(float delta) {
        // Once off screen, the actor and body are dropped unless
        // zaiactorchulepingmubujinxingdestory is set; body is nulled so the check does not run
        // again.
        if (null != body) {
            if (!MessageCenter.normelScreenRect.isInScreenByArray(this)) {
                if (zaiactorchulepingmubujinxingdestory) {
                    return;
                }
                bodyDestory(delta);
                body = null;
            }
        }
    }

    @Override
    public void bodyDestory(float delta) {
        // The actor leaves the stage before its body is destroyed.
        remove();
        LeBox2DWorld.destoryBodies(body);
    }
}
