/*
 * Decides which fixture pairs may collide and serves as the world's contact filter. Box2D's group
 * and mask rules run first. Pairs that pass are then judged by the FixtureFilter each fixture
 * carries as userData; filters are found or registered by name in a static map. The static block
 * fills the ignore rules once, when the class loads.
 */
package com.zalnerex.shaw.box2d.utils.contact;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.ObjectMap;
import com.zalnerex.shaw.game.data.FixtureName;

/*
* 按名字登记的夹具过滤器, 以及哪些名字之间不碰撞. 作为世界的 ContactFilter.
* */
public class CollisionRule implements ContactFilter, FixtureName {
    private static ObjectMap<String, FixtureFilter> fixtureFilters = new ObjectMap<String, FixtureFilter>();

    static {
        //道具靠重叠被吃到(PropsBasis.collisionWithPlayer), 玩家的身体不推它, 也不被它挡住; 磁铁范围照常感应.
        ignore(propFixture, playerDownFixture, playerDownSensorFixture, playerHeadCollisionFixture);
        //玩家的子弹不打玩家, 穿过金币和道具.
        ignore(playerBulletFixture, playerDownFixture, playerDownSensorFixture, playerHeadCollisionFixture, magnetScopeFixture, propFixture);
    }

    /**
     * A rule only needs recording on one side, because FixtureFilter.shouldCollide checks the
     * ignore sets of both filters.
     */
    private static void ignore(String name, String... others) {
        FixtureFilter fixtureFilter = findFixtureFilter(name);
        for (String other : others) {
            fixtureFilter.ignore(other);
        }
    }

    /*
    * 取得名字对应的过滤器, 没有时登记一个.
    * */
    public static FixtureFilter findFixtureFilter(String key) {
        // The same name always yields the same instance, so all fixtures sharing a name share the
        // rules added to it.
        FixtureFilter fixtureFilter = fixtureFilters.get(key);
        if (fixtureFilter == null) {
            fixtureFilter = new FixtureFilter(key);
            fixtureFilters.put(key, fixtureFilter);
        }
        return fixtureFilter;
    }

    public static FixtureFilter getFixtureFilter(Fixture fixture) {
        Object userData = fixture.getUserData();
        // Null when userData is null or is anything other than a FixtureFilter.
        return userData instanceof FixtureFilter ? (FixtureFilter) userData : null;
    }

    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
        //先按 box2d 默认的分组和掩码过滤.
        Filter filterA = fixtureA.getFilterData();
        Filter filterB = fixtureB.getFilterData();
        // A shared nonzero group decides on its own: two fixtures in group -1 never collide, and
        // two in group 2 always collide even if their masks would refuse.
        if (filterA.groupIndex == filterB.groupIndex && filterA.groupIndex != 0) {
            return filterA.groupIndex > 0;
        }
        // Each side's mask must accept the other side's category; for example, mask 0x0002 against
        // category 0x0004 gives 0, so there is no contact.
        if ((filterA.maskBits & filterB.categoryBits) == 0 || (filterA.categoryBits & filterB.maskBits) == 0) {
            return false;
        }

        FixtureFilter a = getFixtureFilter(fixtureA);
        FixtureFilter b = getFixtureFilter(fixtureB);
        // A fixture without a filter collides with anything except a neverCollide filter, and two
        // fixtures without filters always collide.
        if (a == null) {
            return b == null || b.collideWithNoIdentity();
        }
        if (b == null) {
            return a.collideWithNoIdentity();
        }
        return a.shouldCollide(b);
    }
}
