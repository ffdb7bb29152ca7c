/*
 * Gives contact listeners static helpers that pick out the parties of a Box2D contact by the name
 * stored in each fixture's FixtureFilter, looked up through CollisionRule. sortByOneFixture orders
 * the pair so the named fixture comes first, and beginContactWith adds a check for the begin
 * phase. getFixtureName reports a fixture without a filter as an empty string, so all comparisons
 * use name.equals on the caller's name.
 */
package com.zalnerex.shaw.box2d.utils;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zalnerex.shaw.box2d.utils.contact.CollisionRule;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification.ContactState;
import com.zalnerex.shaw.box2d.utils.contact.FixtureFilter;

/*
* 世界的碰撞监听的基类, 带按夹具名字辨认碰撞双方的方法.
* */
public abstract class LeBox2DWorldListener implements ContactListener {

    /*
    * 碰撞开始时, 若一方是名为 name 的夹具, 返回 {该夹具, 另一方}; 否则返回 null.
    * */
    public static Fixture[] beginContactWith(Contact contact, ContactState contactState, String name) {
        if (contactState != ContactState.beginContact) return null;
        return sortByOneFixture(contact, name);
    }

    /*
    * 若一方是名为 name 的夹具, 返回 {该夹具, 另一方}; 否则返回 null.
    * */
    public static Fixture[] sortByOneFixture(Contact contact, String name) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();
        // If both fixtures carry the name, fixture A is returned first.
        if (name.equals(getFixtureName(fixtureA))) {
            return new Fixture[]{fixtureA, fixtureB};
        }
        if (name.equals(getFixtureName(fixtureB))) {
            return new Fixture[]{fixtureB, fixtureA};
        }
        return null;
    }

    /*
    * 两个夹具中是否有名为 name 的.
    * */
    public static boolean haveTheFixture(Fixture fixtureA, Fixture fixtureB, String name) {
        // name must not be null; the fixture names never are.
        return name.equals(getFixtureName(fixtureA)) || name.equals(getFixtureName(fixtureB));
    }

    public static boolean haveTheFixture(Contact contact, String name) {
        return haveTheFixture(contact.getFixtureA(), contact.getFixtureB(), name);
    }

    /*
    * 夹具的名字, 没有身份的夹具为 "".
    * */
    public static String getFixtureName(Fixture fixture) {
        FixtureFilter fixtureFilter = CollisionRule.getFixtureFilter(fixture);
        return fixtureFilter == null ? "" : fixtureFilter.getName();
    }
}
