/*
 * Keeps one shared Box2D world in static state and delays body creation and removal until after
 * each step, when the world is unlocked. Callers queue work through run, or through the create,
 * destroy and free helpers that wrap run. step advances the world and then drains the queue.
 * createWorld must come before step, and dispose drops the queue and the world at the end of a
 * level.
 */
package com.zalnerex.shaw.box2d.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.box2d.utils.contact.CollisionRule;
import com.zalnerex.shaw.widget.Box2DBasisActor;

import java.util.ArrayList;

/*
* 持有游戏的 World. 世界在 step 里是锁住的, 不能增删 body: 这些工作用 run 排队, 在 step 之后执行.
* */
public class LeBox2DWorld {
    /**
     * Shared by every caller; it is null after dispose until createWorld runs again.
     */
    public static World world;

    private static Array<Runnable> runnables = new Array<Runnable>();
    /**
     * Holds the batch being executed, so work queued from inside a runnable goes into runnables
     * and waits for the next step instead of growing the list being iterated.
     */
    private static Array<Runnable> running = new Array<Runnable>();
    /**
     * Scratch array reused by inWorld so that no new array is made on each check.
     */
    private static Array<Body> worldBodies = new Array<Body>();

    public static World createWorld(Vector2 gravity, ContactListener contactListener) {
        // The second argument lets bodies sleep, and every fixture pair passes through
        // CollisionRule before a contact is made.
        world = new World(gravity, true);
        world.setContactFilter(new CollisionRule());
        world.setContactListener(contactListener);
        return world;
    }

    /*
    * 推进世界, 然后执行排队的工作. 执行中新排的工作留到下一步.
    * */
    public static void step(float timeStep) {
        // Eight velocity and three position iterations per step.
        world.step(timeStep, 8, 3);
        // The queue is moved into running and cleared before anything runs, so a runnable that
        // calls run lands in the cleared list; for example, a destroy queued during another
        // destroy runs one step later.
        running.addAll(runnables);
        runnables.clear();
        for (int i = 0; i < running.size; i++) {
            running.get(i).run();
        }
        running.clear();
    }

    public static void run(Runnable runnable) {
        runnables.add(runnable);
    }

    /*
    * 销毁 body, 它的 actor 随之离开舞台.
    * */
    public static void destoryBodies(Body body) {
        release(body, true);
    }

    public static void destoryBodies(ArrayList<Body> bodies) {
        for (Body body : bodies) {
            destoryBodies(body);
        }
    }

    /*
    * body 回到 BodyPool, 它的 actor 随之离开舞台.
    * */
    public static void freeBodies(Body body) {
        release(body, false);
    }

    private static void release(final Body body, final boolean destroy) {
        run(new Runnable() {
            @Override
            public void run() {
                // Calling destroyBodies twice on one body queues two runnables; the second finds
                // the body gone and returns here.
                if (!inWorld(body)) return;
                // The actor is detached before the body is destroyed or pooled, so it stops
                // pointing at a released body.
                detachActor(body);
                if (destroy) {
                    world.destroyBody(body);
                } else {
                    BodyPool.free(body);
                }
            }
        });
    }

    /*
    * 按 BodyInfo 创建 body 与它的 actor, 并给一个冲量.
    * */
    public static void createBodies(final BodyInfo bodyInfo) {
        run(new Runnable() {
            @Override
            public void run() {
                Body body = bodyInfo.createBody(world);
                if (bodyInfo.applyForceVector2 != null) {
                    // The impulse acts at the centre of mass, so it adds no spin; the angular
                    // impulse below is applied even when it is zero, and both wake the body.
                    body.applyLinearImpulse(bodyInfo.applyForceVector2, body.getWorldCenter(), true);
                }
                body.applyAngularImpulse(bodyInfo.angularImpulse, true);
            }
        });
    }

    /*
    * 关卡结束: 丢弃排队的工作和世界.
    * */
    public static void dispose() {
        // Only the pending queue needs clearing, because running is emptied at the end of every
        // step.
        runnables.clear();
        BodyPool.clear();
        MagnetUtils.clear();
        if (world != null) {
            world.dispose();
            world = null;
        }
    }

    //body 已被销毁或为空时为 false.
    private static boolean inWorld(Body body) {
        if (body == null) return false;
        // getBodies fills the scratch array and the check compares by identity. Clearing
        // afterwards keeps no body references, and each check walks every body in the world.
        world.getBodies(worldBodies);
        boolean in = worldBodies.contains(body, true);
        worldBodies.clear();
        return in;
    }

    private static void detachActor(Body body) {
        Object userData = body.getUserData();
        // Only an actor still bound to this exact body is detached, so an actor that has moved on
        // to another body stays on stage.
        if (userData instanceof Box2DBasisActor && ((Box2DBasisActor) userData).body == body) {
            ((Box2DBasisActor) userData).body = null;
            ((Box2DBasisActor) userData).remove();
        }
    }
}
