/*
 * Models an animated prop backed by a Box2D body: it hangs in place until activated, then falls,
 * may fly to the player, and is collected. Each frame act turns on gravity when the global
 * MessageCenter switch is set and the prop is on screen. It then steers any running magnet flight
 * toward the player's current centre and tests overlap with the player. Pickup goes through
 * collision(), latched by the collision flag so effects, sounds and counters fire once per prop.
 * Contact callbacks disable contacts with monsters and bridges, start magnet flight on touching a
 * magnet scope fixture, and play a rate-limited landing sound.
 */
package com.zalnerex.shaw.game.props;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.MagnetUtils;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.TiledStage;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.bridge.BridgeBasis;
import com.zalnerex.shaw.game.bridge.BridgeMove;
import com.zalnerex.shaw.game.data.DataUtils;
import com.zalnerex.shaw.game.data.FixtureName;
import com.zalnerex.shaw.game.data.FrameData;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.manager.HashMapManager;
import com.zalnerex.shaw.game.manager.MapObjectGenerator;
import com.zalnerex.shaw.game.monster.MonsterBasis;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.props.effects.PropEffectsParticle;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.widget.Box2DAnimationActor;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.utils.Tools;

/**
 * 道具基类
 * <p>
 * 道具磁铁等动画
 * <p>
 * 吃到 - 飞进玩家body
 */
public class PropsBasis extends Box2DAnimationActor implements Collisionable,FixtureName {


    /**
     * Set only by applyGravity. Until it is true the body keeps gravity scale 0, and ground
     * contacts are ignored by the three-argument collision callback.
     */
    boolean awake;
    /**
     * Set by magnet(). While true, fly() retargets moveToAction each frame, and non-begin contacts
     * are disabled.
     */
    boolean fly;
    /**
     * Makes the landing-sound logic run at most once per prop, even if it lands several times.
     */
    boolean goldDrop;
    /**
     * Latch set by collision(). For the Ding kind it also lets collisionWithPlayer start the coin
     * burst.
     */
    boolean collision = false;


    /**
     * Read from the static MapObjectGenerator.playerActor at construction, so that static must be
     * set before any prop is built. fly, collisionWithPlayer and magnet all use this reference.
     */
    PlayerActor playerActor;


    /**
     * Matched by sortByOneFixture in magnet contacts. It must stay equal to the name passed to
     * FixtureInfo in the constructor.
     */
    String propFixtureName= "propFixture";

    public PropsBasis(CellInfo cellinfo, int frameW) {
        // The animation map is looked up by the cell's id, and the fixture gets restitution 0.3 so
        // falling props bounce slightly.
        super(cellinfo,frameW, new FixtureInfo("propFixture").setRestitution(0.3f),
                HashMapManager.getPropAnimationMap(cellinfo.getID()));
        setFrameDuration(0.15f);


        propFixtureName = "propFixture";
        // Fixed rotation here, together with the setRotation override, keeps the prop upright both
        // in physics and in drawing.
        body.setFixedRotation(true);
        body.setType(BodyDef.BodyType.DynamicBody);

        this.playerActor = MapObjectGenerator.playerActor;

    }

    /**
     * Uses the generic props frame width. Coins spawned by the chest instead call the two-argument
     * form with the gold width.
     */
    public PropsBasis(CellInfo cellinfo) {
        this(cellinfo,FrameData.props);
    }

    /**
     * Builds a circle body offset by r from the cell's pixel origin. Its gravity scale starts at
     * 0, so the prop floats until applyGravity.
     */
    @Override
    public void bodyInstance(float delta) {
        float r = 27;
        // r is 27 except for a coin when delta is not -1, where it is half the width. For example,
        // a 40-wide coin gets r 20, so its centre sits 20 pixels in from the cell origin.
        if(delta!=-1&&id==TiledID.objCoin1){
            //强制底部重力对齐
            r=0.5f*getWidth();
        }
        body = LeBox2DBody.createCircle(cellInfo.getPixX() + r, cellInfo.getPixY() + r, getWidth(),
                fixtureInfo, cellInfo.getBodyType(), false);
        //userData
        body.setUserData(this);
        body.setFixedRotation(true);
        body.setGravityScale(0f);

        // Hazelnut bodies shrink every circle fixture to 80 percent of its radius, so a radius of
        // 25 becomes 20. Contacts and pickups then begin nearer the sprite's centre.
        if(id==TiledID.objHazelnut2){
            for(Fixture fixture : body.getFixtureList()){
                CircleShape circleShape = (CircleShape) fixture.getShape();
                circleShape.setRadius(circleShape.getRadius()*0.8f);
            }
        }

        // A prop that was already awake when its body is rebuilt gets gravity scale 2 back instead
        // of the 0 set just above.
        if(awake)applyGravity();


        updatePosition();
    }



    /**
     * Does nothing without a body. Because act may call it every frame while the prop is on
     * screen, repeated calls only set the same flags and scale again.
     */
    public void applyGravity(){
        if(body==null)return;
        zaiactorchulepingmubujinxingdestory = true;
        awake = true;
        body.setAwake(true);
        body.setGravityScale(2f);
    }

    /**
     * Applies gravity when triggered on screen, follows the player while flying
     * and checks for pickup.
     *
     * @param delta Time in seconds since the last frame.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        // Both conditions must hold, so props outside the normal screen rect stay suspended even
        // after the switch is set.
        if(MessageCenter.applyGravityForProps&&MessageCenter.normelScreenRect.isInScreenByPixel(this)){
            applyGravity();
        }
        fly();
        collisionWithPlayer();
    }

    /**
     * Moves the end point of the running moveTo to the player's centre each frame. The 0.3 second
     * tween therefore homes on a moving player rather than on where the player stood when magnet()
     * began.
     */
    private void fly() {
        if(!fly)return;

        float x1 = playerActor.getX(Align.center);
        float y1 =  playerActor.getY(Align.center);

        moveToAction.setPosition(x1,y1);

    }


    @Override
    public void setRotation(float degrees) {
        // The requested angle is discarded, so actions or physics sync can never tilt the sprite.
        super.setRotation(0);
    }

    //被顶起
    public void jacking(){
        // Gravity is enabled first so the prop falls after the kick. The impulse is (12, 1) or
        // (12, -1), chosen at random.
        applyGravity();
        float direction = MathUtils.randomBoolean()?-1:1;
        LeBox2DBody.moveBodyApplyLinearImpulse(body, new Vector2(12,1*direction));
    }


    float speed = 2;


    /**
     * Created inside magnet()'s runnable together with fly = true, so fly() never sees it unset.
     */
    MoveToAction moveToAction ;



    /**
    *           PlayerActor not null
    **/
    protected void collisionWithPlayer() {
        // For a collected Ding prop, the burst is scheduled only once the body moves leftward,
        // that is, once its x velocity is below 0. Collection itself first pushes it with x
        // impulse 10.
        int id = getId();
        if(id==TiledID.objDing6&&collision){
            //宝箱被吃到后，逐个爆出金币
            if(body!=null&&body.getLinearVelocity().x<0){
                // updatePositionFromActor works as a one-time guard: collision() cleared it for
                // the Ding prop, and setting it true here stops later frames from scheduling the
                // burst again.
                if(!updatePositionFromActor){
                    setUpdatePositionFromActor(true);
                    addAction(LeFixedActions.flashingDisappear(0.3f,5,null));
                    LeBox2DWorld.run(new Runnable() {
                        @Override
                        public void run() {
                            // Coin i spawns after i times 0.1 seconds, so coin 5 appears at 0.5 s,
                            // giving the one-by-one burst.
                            for (int i = 0; i< DataUtils.dingGoldNum;i++){
                                int finalI = i;
                                addAction(Actions.sequence(
                                        Actions.delay(i*0.1f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Each coin spawns at 80 percent of the chest's
                                                // width and half its height, in the chest's parent,
                                                // with the coin id and gold frame width.
                                                CellInfo copy = new CellInfo(cellInfo.getX(getX()+getWidth()*0.8F),
                                                        cellInfo.getY(getY()+getHeight()*0.5F),null,null);
                                                TextureRegion textureRegion = new TextureRegion(Tools.loadTexture("object/da1.png"));
                                                copy.setTextureRegion(textureRegion);
                                                copy.setID(TiledID.objCoin1);
                                                PropsBasis propsBasis = new PropsBasis(copy,FrameData.gold);
                                                getParent().addActor(propsBasis);

                                                //然后背爆出
                                                float vx = MathUtils.random(8,15);
                                                float vy = MathUtils.randomBoolean()?1:MathUtils.random(5,8)*-1;
                                                propsBasis.applyGravity();
                                                LeBox2DBody.moveBodyApplyLinearImpulse(propsBasis.body,new Vector2(vx,vy));

                                                // After 0.1 to 0.3 seconds each coin starts its own
                                                // magnet flight, so it reaches the player and is
                                                // counted through collision().
                                                propsBasis.addAction(Actions.delay(MathUtils.random(0.1f,0.3f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        propsBasis.magnet();
                                                    }
                                                })));

                                                // On the iteration with index 14, the chest drops
                                                // its remaining actions and calls addEffect, which
                                                // also destroys the chest body.
                                                if(finalI ==14){
                                                    clearActions();
                                                    //效果
                                                    addEffect(playerActor,
                                                            HashMapManager.getPropEffectsAnimationMap(id));
                                                }
                                            }
                                        })
                                ));
                            }
                        }
                    });
                }

            }
        }


        // Runs for every kind on every frame; collision() ignores every call after the first.
        if(Tools.isIntersection(this,playerActor)){
            collision();
        }
    }



    /**
     * Takes a pooled particle, centres it on this prop and plays it. It is inserted into the stage
     * root just before the player's parent, so it draws behind that group; without a stage or
     * player it is played but never added. The body is then passed to LeBox2DWorld.destoryBodies.
     */
    protected void addEffect(PlayerActor playerActor, Class<?> animationClass) {
        PropEffectsParticle particle = Pools.obtain(PropEffectsParticle.class);
        Tools.setCenter(this,particle);
        particle.play();

        Stage stage = getStage();
        if(stage!=null){
            Group root = stage.getRoot();
            if(root!=null&&playerActor!=null){
                root.addActorBefore(playerActor.getParent(),particle);
            }
        }
        LeBox2DWorld.destoryBodies(body);
    }

    public void collision() {
        // The latch makes a second overlap or a finished magnet flight after pickup do nothing.
        if(collision)return;
        collision = true;
        MagnetUtils.remove(body);
        // The Ding kind gets its effect later, from the coin burst, not at pickup.
        if(getId()!=TiledID.objDing6) {
            addEffect(playerActor,
                    HashMapManager.getPropEffectsAnimationMap(id));
        }

        switch (id){
            case TiledID.objCoin1://金币
                SoundManager.playSound("sounds/getCoin02");
                UserData.numGold++;
                break;
            case TiledID.objHazelnut2://子弹
                SoundManager.playSound("sounds/getBullet");
                // The bullet count stops at the ceiling: with the ceiling at 10, a count of 9
                // becomes 10, and 10 stays 10.
                if(UserData.numBullet<UserData.numBulletCeiling)
                UserData.numBullet++;
                break;
            // The chest is not removed here. Clearing updatePositionFromActor lets the body drive
            // the actor, and the impulse and gravity scale 2 send it moving so collisionWithPlayer
            // can start the burst.
            case TiledID.objDing6:
                SoundManager.playSound("sounds/getTreasureChest");
                //宝箱特殊考虑
                setUpdatePositionFromActor(false);
                //发散四处掉落
                LeBox2DBody.moveBodyApplyLinearImpulse(body,new Vector2(10,0));
                //变动力
                body.setGravityScale(2);
                break;
            // These kinds change nothing here; TiledProps overrides collisionWithPlayer and
            // applies their buffs there.
            case TiledID.objRunShoe5:
            case TiledID.objInvincible9:
            case TiledID.objJumpShoe10:
            case TiledID.objMagnet12:
            case TiledID.objLife11:
            case TiledID.objTime7:
            case TiledID.objTuo8:
                break;
        }
    }






    @Override
    public void collision(Contact contact, ContactClassification.ContactState state,Object target) {

        // Disabling these contacts lets props pass through monsters and bridges.
        if(target instanceof MonsterBasis){
            contact.setEnabled(false);
        }
        if(target instanceof BridgeMove || target instanceof BridgeBasis){
            contact.setEnabled(false);
        }

        // On first contact, a body without joints moves its actor to the back of its parent's draw
        // order.
        if(state == ContactClassification.ContactState.beginContact&&body!=null&&body.getJointList().size==0){
            toBack();
        }

        if(!awake)return;

        // Ground landings count only while the contact does not involve a fixture named
        // platformGroundFixture.
        if(CollisionListener.isGround(contact.getFixtureA())||CollisionListener.isGround(contact.getFixtureB())){
            if(!LeBox2DWorldListener.haveTheFixture(contact,"platformGroundFixture")){

                zaiactorchulepingmubujinxingdestory=false;

                if(!goldDrop){
                    goldDrop = true;
                    //落地音效，限制播放频率
                    if(MessageCenter.goldDropTime<0.1f){
                        ;
                    }else{
                        if(UserData.resultTime>1f){
                            MessageCenter.goldDropTime = 0f;
                            if(MessageCenter.normelScreenRect.isInScreenByPixel(this))
                                SoundManager.playSound("sounds/goldDrop");
                        }
                    }
                }
            }

        }



    }


    /**
     * Starts the magnet flight when the prop touches the magnet scope fixture.
     */
    @Override
    public void collision(Contact contact, ContactClassification.ContactState state) {
        // Contacts other than begin are disabled during magnet flight, so the flying prop is not
        // blocked on its way to the player.
        if(state != ContactClassification.ContactState.beginContact){
            if(fly){
                contact.setEnabled(false);
            }
            return;
        }
        Fixture[] fixtures;
        // A null result is treated as a contact that does not involve propFixtureName; otherwise
        // index 0 is this prop's fixture and index 1 is the other one.
        if((fixtures = LeBox2DWorldListener.sortByOneFixture(contact,propFixtureName))==null)return;
        Fixture thisFixture = fixtures[0];
        Fixture otherFixture = fixtures[1];

        // The user-data check comes before the name lookup. The Ding kind is excluded so the chest
        // is not pulled by the magnet.
        if(otherFixture.getUserData()!=null

            &&CollisionListener.getFixtureName(otherFixture).equals("magnetScopeFixture")
                &&getId()!=TiledID.objDing6
        ){
            magnet();


        }

    }

    /**
     * 磁铁缘顶
     */
    public void magnet() {
        //移动到角色位置
        ((TiledStage)getStage()).playerGroup.addActor(this);
        // The prop is first moved into the TiledStage's playerGroup, so the stage must be a
        // TiledStage. The runnable then gives the actor control of the body position and tweens it
        // over 0.3 s to the player's centre. When the tween finishes it calls collision().
        LeBox2DWorld.run(new Runnable() {
            @Override
            public void run() {
                applyGravity();
                fly = true;
                updatePositionFromActor = true;
                moveToAction = Actions.moveTo(playerActor.getX(Align.center), playerActor.getY(Align.center), 0.3F);
                addAction(Actions.sequence(
                        moveToAction,
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                collision();
                            }
                        })));

            }
        });


    }

    /**
     * Left empty: pickup is decided by the overlap test in act, not by this callback.
     */
    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, PlayerActor playerActor) {

    }



}
