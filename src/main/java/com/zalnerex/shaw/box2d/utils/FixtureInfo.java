/*
 * Mutable fixture settings with chainable setters, copied field by field into a FixtureDef by
 * LeBox2DBody.getFixtureDef.
 */
package com.zalnerex.shaw.box2d.utils;

import com.zalnerex.shaw.box2d.utils.contact.CollisionRule;
import com.zalnerex.shaw.box2d.utils.contact.FixtureFilter;

/*
* 夹具的参数. userData 是夹具的身份, 创建后设给 Fixture.
* */
public class FixtureInfo {
    public FixtureFilter userData;
    public boolean isSensor;
    /**
     * Defaults are density 1, friction 0.2, restitution 0, and a solid fixture rather than a
     * sensor.
     */
    public float density = 1.0f;
    public float friction = 0.2f;
    public float restitution;
    /**
     * All bits set, so the fixture collides with every category.
     */
    public short maskBits = -1;

    public FixtureInfo(String name) {
        // Looks the filter up by name through CollisionRule.
        this(CollisionRule.findFixtureFilter(name));
    }

    public FixtureInfo(FixtureFilter fixtureFilter) {
        userData = fixtureFilter;
    }

    public FixtureInfo setSensor(boolean sensor) {
        isSensor = sensor;
        return this;
    }

    public FixtureInfo setRestitution(float restitution) {
        this.restitution = restitution;
        return this;
    }

    public FixtureInfo setFriction(float friction) {
        this.friction = friction;
        return this;
    }

    public FixtureInfo setMaskBits(short maskBits) {
        this.maskBits = maskBits;
        return this;
    }
}
