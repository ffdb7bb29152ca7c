/*
 * Contract for objects that are advanced by a float time step dt.
 */
package com.zalnerex.shaw.game.able;

public interface Updateable {
    void update(float dt);
}
