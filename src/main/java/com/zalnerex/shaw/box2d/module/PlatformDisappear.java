/*
 * Static platform that runs a callback on every update while the player stands on it, and can
 * switch its fixtures to sensors. The constructor builds the body through create and tags the body
 * with this object as user data.
 */
package com.zalnerex.shaw.box2d.module;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;

/*
* 会消失的平台: 玩家站上去时调用 touchDown, 隐藏时玩家穿过它.
* */
public class PlatformDisappear extends Platform {
    public Runnable touchDown;

    public PlatformDisappear(Vector2 position, Vector2 platformSize, Runnable touchDown) {
        super(position, platformSize);
        create(position, platformSize, touchDown);
    }

    public void create(Vector2 position, Vector2 platformSize, Runnable touchDown) {
        this.touchDown = touchDown;
        // Pixel center and size; the fixture identity is looked up by name, and the body is built
        // new rather than taken from the pool.
        platformBody = LeBox2DBody.createBox(position.x, position.y, platformSize.x, platformSize.y,
                new FixtureInfo("platformFixture"), BodyDef.BodyType.StaticBody, false);
        // Lets contact handling map the body back to this platform.
        platformBody.setUserData(this);
    }

    /*
    * hidden 时平台变成感应器.
    * */
    public void changeBodysState(boolean hidden) {
        for (Fixture fixture : platformBody.getFixtureList()) {
            // Sensors still report contacts but produce no collision response.
            fixture.setSensor(hidden);
        }
    }

    @Override
    public void update(float delta) {
        if (haveBody) {
            // Runs on each update while the flag is set, not only once; touchDown must be non-null
            // then.
            touchDown.run();
        }
    }
}
