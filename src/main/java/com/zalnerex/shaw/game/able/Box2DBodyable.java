/*
 * Contract for objects that expose a Box2D Body and update their position.
 */
package com.zalnerex.shaw.game.able;

import com.badlogic.gdx.physics.box2d.Body;

public interface Box2DBodyable {
    Body getbody();

    void updatePosition();
}
