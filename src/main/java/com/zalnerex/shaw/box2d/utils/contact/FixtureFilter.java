/*
 * Holds the collision rules for one fixture name: a set of names it refuses and a flag that
 * refuses everything. shouldCollide is symmetric, so a refusal recorded on either filter blocks
 * the pair.
 */
package com.zalnerex.shaw.box2d.utils.contact;

import com.badlogic.gdx.utils.ObjectSet;

/*
* 夹具的身份: 名字, 以及与哪些名字的夹具不碰撞. 同名的夹具共用一个 FixtureFilter.
* */
public class FixtureFilter {
    private String name;

    //与任何夹具都不碰撞.
    private boolean neverCollide;

    //不与之碰撞的夹具名字.
    private ObjectSet<String> ignoreNames = new ObjectSet<String>();

    public FixtureFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public FixtureFilter setNeverCollide(boolean neverCollide) {
        this.neverCollide = neverCollide;
        return this;
    }

    /**
     * Package-private, so only CollisionRule's static rules add names; it returns this for
     * chaining.
     */
    FixtureFilter ignore(String name) {
        ignoreNames.add(name);
        return this;
    }

    public boolean shouldCollide(FixtureFilter other) {
        return !neverCollide && !other.neverCollide
                && !ignoreNames.contains(other.name) && !other.ignoreNames.contains(name);
    }

    /*
    * 是否与没有身份(userData 不是 FixtureFilter)的夹具碰撞.
    * */
    public boolean collideWithNoIdentity() {
        return !neverCollide;
    }
}
