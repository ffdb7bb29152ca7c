/*
 * Tile-map brick with a static Box2D body that the player can break from below or, for the cement
 * kinds, bump. A player head contact qualifies only while MessageCenter.canPushBrick is set and
 * the player's x velocity is not negative, and it clears that flag. A breakable brick then spawns
 * four fragment bodies, clears its map cell, releases any hidden prop and destroys its body. The
 * hidden objBrickCement40 kind instead becomes visible and solid. Some body setup and fixture
 * changes are handed to LeBox2DWorld.run rather than applied in place.
 */
package com.zalnerex.shaw.game.brick;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DShape;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.data.Bool;
import com.zalnerex.shaw.game.data.FrameData;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.manager.GameObjectManager;
import com.zalnerex.shaw.game.manager.HashMapManager;
import com.zalnerex.shaw.game.monster.MonsterBasis;
import com.zalnerex.shaw.game.monster.SpiderObject;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.player.PlayerState;
import com.zalnerex.shaw.game.props.PropInfo;
import com.zalnerex.shaw.game.props.PropsBasis;
import com.zalnerex.shaw.game.props.TiledProps;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.tiled.utils.MapObjectLayer;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.zalnerex.shaw.widget.Box2DAnimationActor;
import com.sydavan.gdx.audio.SoundManager;

public class Brick extends Box2DAnimationActor implements Collisionable {
    PropInfo propInfo;
    /**
     * broken is set only by a successful head hit. cement marks the three ids that can never be
     * broken.
     */
    boolean broken = false, cement = false;
    /**
     * Cached because remove() clears the actor's own parent, but the prop runnable in
     * createBrickBatActor still needs a group to add to.
     */
    Group parent;

    public Brick(CellInfo cellInfo, PropInfo propInfo) {
        super(cellInfo, FrameData.brick, new FixtureInfo("brickFixture"), BrickAnimation.class);
        this.propInfo = propInfo;
        int id = cellInfo.getID();
        if (id == TiledID.objBrickCement33 || id == TiledID.objBrickCement34 || id == TiledID.objBrickCement40) {
            cement = true;
        }
        // This kind starts hidden. bodyInstanceI turns its fixtures into sensors, and the Object
        // collision overload disables its contacts while it is hidden.
        if (id == TiledID.objBrickCement40) setVisible(false);
    }

    @Override
    public void bodyInstance(final float frames) {
        // Unless Bool.brickFlashing is set, the animation is pinned to its first frame.
        if (!Bool.brickFlashing)
            animationModel.setFrameIndex(0);
        // frames == 0 passes body setup to LeBox2DWorld.run. Any other value builds the body
        // immediately.
        if (frames == 0) {
            LeBox2DWorld.run(new Runnable() {
                @Override
                public void run() {
                    bodyInstanceI(frames);
                }
            });
            return;
        }
        bodyInstanceI(frames);

    }

    private void bodyInstanceI(float frames) {
        super.bodyInstance(frames);
        // breakable bricks get a sensor fixture for head collisions
        if (id != TiledID.objBrickCement33 && id != TiledID.objBrickCement34) {
            FixtureInfo fixtureInfo = new FixtureInfo("brickCollisionWithHeadFixture").setSensor(true);
            // The sensor is a strip one tenth of the width at full height, offset to the left. For
            // a 30x30 brick: w = 3, h = 30, x = -(15 - 1.5) = -13.5, y = 0.
            float w = getWidth() * 0.1f;
            float h = getHeight() * 1f;
            float x = -(getWidth() * 0.5f - w * 0.5f);
            float y = getHeight() * 0.5f - h * 0.5f;
            FixtureDef fd = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(w, h, new Vector2(x, y), 0), fixtureInfo);
            Fixture fix = body.createFixture(fd);
            fix.setUserData(fixtureInfo.userData);
        }
        // Forced to static after the superclass builds the body, so physics never moves the brick.
        body.setType(BodyDef.BodyType.StaticBody);
        if (id == TiledID.objBrickCement40) {
            for (com.badlogic.gdx.physics.box2d.
                    Fixture fixture : body.getFixtureList()) {
                // Fixtures stay solid only when frames is not -1 and the brick is visible.
                // Otherwise, as for the initially hidden brick, every fixture becomes a sensor.
                if (frames != -1 && isVisible()) continue;
                fixture.setSensor(true);
            }
        }
    }


    @Override
    public void collision(Contact contact, ContactClassification.ContactState state) {
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, PlayerActor playerActor) {
        // Non-null only when this contact involves the player's head fixture. fixtures[1] is then
        // matched against the brick's head sensor name.
        com.badlogic.gdx.physics.box2d.Fixture[] fixtures = LeBox2DWorldListener.beginContactWith(contact, state, "playerHeadCollisionFixture");
        if (fixtures != null) {
            // Any non-negative x velocity counts as 1. For example, vx = 0 gives 1 and vx = -2
            // gives 0, and 0 blocks both breaking and revealing.
            int playerdirection = playerActor.body.getLinearVelocity().x >= 0 ? 1 : 0;
            if (cement) {
                // A hidden cement brick reveals itself on a qualifying hit. Its sensors are
                // cleared later through LeBox2DWorld.run rather than inside this callback.
                if (id == TiledID.objBrickCement40 && playerdirection != 0 && MessageCenter.canPushBrick) {
                    MessageCenter.canPushBrick = false;
                    setVisible(true);
                    LeBox2DWorld.run(new Runnable() {
                        @Override
                        public void run() {
                            for (Fixture fixture : body.getFixtureList()) {
                                fixture.setSensor(false);
                            }
                        }
                    });
                }
                // Every head contact with cement calls btnUp on the player's jump button, whether
                // or not anything changed, and returns before the airborne check.
                playerActor.isPressJumpBtn.btnUp();
                return;
            } else {
                // Only contact with the narrow head sensor breaks the brick. Clearing canPushBrick
                // means a second brick touched in the same hit finds the flag false and stays
                // intact.
                if (CollisionListener.getFixtureName(fixtures[1]).equals("brickCollisionWithHeadFixture") && MessageCenter.canPushBrick && playerdirection != 0) {
                    MessageCenter.canPushBrick = false;
                    broken = true;
                    createBrickBatActor();
                    playerActor.isPressJumpBtn.btnUp();
                }
            }
            // While the player is airborne, contacts that include the player's down fixture are
            // disabled.
            if (playerActor.stateMachine.getCurrentState() == PlayerState.AIRBORN
                    && LeBox2DWorldListener.haveTheFixture(contact, "playerDownFixture")) {
                contact.setEnabled(false);
            }
        }
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, Object userData) {
        // A hidden brick lets every non-player object pass through by disabling the contact.
        if (!isVisible()) {
            contact.setEnabled(false);
        }
        // Once broken, the brick makes any touching monster call dropDie, except SpiderObject
        // instances.
        if (broken && userData instanceof MonsterBasis) {
            if (userData instanceof SpiderObject) {
                return;
            }
            ((MonsterBasis) userData).dropDie();
        }

    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent != null) {
            this.parent = parent;
        }
    }

    public void createBrickBatActor() {
        if (cement) return;
        SoundManager.playSound("sounds/brickBroken");
        ((TiledMapTileLayer) TiledMapManager.tiledMap.getLayers().get("障碍")).setCell(cellInfo.getX(), cellInfo.getY(), null);
        for (int i = 0; i < 4; i++) {
            // The fragment index i goes to the body-info factory, so each of the four bodies can
            // be set up differently.
            LeBox2DWorld.createBodies(GameObjectManager.createBrickBatBodyInfo(body, i));
        }
        if (propInfo != null) {
            LeBox2DWorld.run(new Runnable() {
                @Override
                public void run() {
                    PropsBasis propsBasis;
                    // Prop ids listed in coinPropMap become PropsBasis built with the prop's frame
                    // width. All others become TiledProps.
                    if (HashMapManager.coinPropMap.containsKey(propInfo.id)) {
                        propsBasis = new PropsBasis(propInfo.cellInfo, propInfo.frameW);
                    } else
                        propsBasis = new TiledProps(propInfo.cellInfo);
                    propsBasis.jacking();
                    // Uses the cached parent, which stays set after remove() below clears the
                    // actor's own parent.
                    parent.addActor(propsBasis);
                    propsBasis.toFront();
                    // Coins start magnet 0.15 s after jacking begins. Other props only jack.
                    if (propsBasis.getId() == TiledID.objCoin1) {
                        propsBasis.addAction(Actions.delay(0.15f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                propsBasis.magnet();
                            }
                        })));
                    }
                }
            });
        }
        LeBox2DWorld.destoryBodies(body);
        remove();

    }

    @Override
    protected void destoryOwn() {
        super.destoryOwn();
        if (propInfo != null) {
            // When the brick is destroyed, any prop it held has its cell flagged as used, and that
            // cell is passed to MapObjectLayer.setCellBox.
            propInfo.cellInfo.setHasBeUsed(true);
            MapObjectLayer.getInstance().setCellBox(propInfo.cellInfo);
        }
    }
}
