/*
 * Builds the physics description for one fragment of a broken brick. It takes a pooled
 * BrickBatActor, sizes the fragment from that actor, places it at one of four offsets from the
 * brick's body, and attaches a push force and a spin.
 */
package com.zalnerex.shaw.game.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.shaw.box2d.utils.BodyInfo;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.game.brick.Brick;
import com.zalnerex.shaw.game.brick.BrickBatActor;
import com.zalnerex.shaw.utils.Constants;

/**
 *
 *@Description  游戏对象管理
 *作用：创建砖块碎片的刚体信息
 *
 */
public class GameObjectManager implements Constants{

    public static BodyInfo createBrickBatBodyInfo(Body body, int state) {
        BrickBatActor actor = Pools.obtain(BrickBatActor.class);
        // The body's user data must be a Brick; the fragment actor is initialized with that
        // brick's ID.
        actor.init(((Brick) body.getUserData()).getId());
        float scaleX =1, scaleY = 1;
        // Size is the actor's pixel size minus 5, times 0.03125 (1/32). An actor 37 wide gives w =
        // 32 × 0.03125 = 1.0.
        float w = (actor.getWidth() - 5) * 0.03125f * scaleX;
        float h = (actor.getHeight() - 5) * 0.03125f * scaleY;
        Vector2 physicsPoint = null;
        float x , y ;
        x = body.getPosition().x;
        y = body.getPosition().y;
        // States 0 to 3 place the fragment above, upper-right, lower-right and below the brick's
        // position. Any other state leaves physicsPoint null, and the sign test below then throws
        // NullPointerException.
        switch (state) {
            case 0:
                x += w * 0.5f;
                y += h;
                physicsPoint = new Vector2(3.6f, 2.5f);
                break;
            case 1:
                x += w * 1;
                y += h * 0.5f;
                physicsPoint = new Vector2(5.1f, 1f);
                break;
            case 2:
                x += w * 1;
                y -= h * 0.5f;
                physicsPoint = new Vector2(5.1f, -1f);
                break;
            case 3:
                x += w * 0.5f;
                y -= h;
                physicsPoint = new Vector2(3.6f,-2.5f);
                break;
        }
        float angularImpulse = 0;
        // The spin follows the force's vertical sign: states 0 and 1 get +0.009, and states 2 and
        // 3 get −0.009.
        angularImpulse=physicsPoint.y>0?0.009f:-0.009f;
        BodyInfo bodyInfo = BodyInfo.createBodyInfo(true, x, y, w, h,
                new FixtureInfo("brickBatFixture")
                        .setRestitution(0.3f));
        bodyInfo.applyForceVector2 = physicsPoint;
        bodyInfo.angularImpulse = angularImpulse;
        // The fragment joins the same stage group as the brick's body.
        bodyInfo.group = LeBox2DBody.getBodyStage(body);
        bodyInfo.actor = actor;
        return bodyInfo;
    }


}
