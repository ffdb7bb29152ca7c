/*
 * Abstract base for obstacles whose frames, animation and fixture name come from HashMapManager by
 * the cell's tile ID. Once the inherited body is built it becomes a static sensor, so nothing
 * collides physically with it, and subclasses add their own player handling.
 */
package com.zalnerex.shaw.game.obstacles;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.manager.HashMapManager;
import com.zalnerex.shaw.game.monster.MonsterBasis;
import com.zalnerex.shaw.game.props.PropsBasis;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.widget.Box2DAnimationActor;

/**
 * 障碍物类基类
 */
public abstract class OrganBasis extends Box2DAnimationActor implements Collisionable {
    public OrganBasis(CellInfo cellInfo){
        super(cellInfo, HashMapManager.getFrameMap(cellInfo.getID()),
                new FixtureInfo("obstaclesFixture"),HashMapManager.getObstaclesAnimationMap(cellInfo.getID()));
    }

    @Override
    public void bodyInstance(float delta) {
        super.bodyInstance(delta);
        // Only fixtures that exist at this point become sensors; a subclass that adds fixtures
        // after calling super must set them itself.
        for( Fixture fixture : body.getFixtureList()){
            fixture.setSensor(true);
        }
        body.setType(BodyDef.BodyType.StaticBody);
    }

    // 与其他物体碰撞时不产生物理碰撞，只调整绘制层级
    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object userData) {
        contact.setEnabled(false);

        // Layers change once, when contact begins: this obstacle moves one index above a prop, and
        // a monster is brought to the front.
        if (contactState == ContactClassification.ContactState.beginContact) {
            if(userData instanceof PropsBasis){
                setZIndex(((PropsBasis)userData).getZIndex() + 1);
            }
            if(userData instanceof MonsterBasis){
                ((MonsterBasis)userData).toFront();
            }
        }
    }
}
