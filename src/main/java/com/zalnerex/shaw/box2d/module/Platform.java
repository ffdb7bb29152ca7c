/*
 * Abstract base for platforms: a Box2D body that subclasses assign, a copied center, and a
 * standing flag that setHaveBody writes and update implementations read.
 */
package com.zalnerex.shaw.box2d.module;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;

/*
* 平台: 玩家可以站在上面的 body.
* */
public abstract class Platform {

    //平台的 body.
    public Body platformBody;

    //玩家是否站在平台上.
    protected boolean haveBody;

    //平台的中心点(像素).
    protected Vector2 platformPosition;

    public Platform(Vector2 position, Vector2 platformSize) {
        platformPosition = position.cpy();
    }

    public void setHaveBody(boolean haveBody) {
        this.haveBody = haveBody;
    }

    public abstract void update(float delta);

    public void destorySelf() {
        // Uses the shared world; Box2D forbids destroying bodies during a step, so call this
        // outside contact callbacks.
        LeBox2DWorld.world.destroyBody(platformBody);
        platformBody = null;
    }
}
