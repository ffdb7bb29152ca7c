/*
 * Keeps a scene2d actor in step with a Box2D body and acts and draws its own list of child actors.
 * updatePosition reads the body position, multiplies it by 32 and centers the actor there, plus a
 * display offset. setTransform works the other way and converts degrees to the body's radians.
 * Children are kept in childs rather than on the stage. drawChildren lends each visible child this
 * actor's position, rotation, scale and origin while it draws, then puts the child's own values
 * back.
 */
package com.zalnerex.shaw.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.game.able.Box2DBodyable;
import com.zalnerex.shaw.utils.Constants;

public class Box2DBasisActor extends Actor implements Constants, Box2DBodyable {
    /**
     * 对应body的角度
     */
    public float angle;
    public Body body;
    private boolean first;

    /**
     * 表现层偏移量
     */
    public Vector2 offsetVector2 = new Vector2();

    public void setOffsetVector2(Vector2 vector2) {
        offsetVector2.set(vector2);
    }

    public void setOffsetVector2(float x, float y) {
        offsetVector2.set(x, y);
    }
    /**
     * Body位置
     */
    public Vector2 position = new Vector2();

    protected Array<Actor> childs = new Array<Actor>();

    /**
     * The child is only stored here, so it is acted and drawn through this actor and not through
     * the stage.
     */
    public void addActor(Actor actor) {
        childs.add(actor);
    }

    public void clear() {
        body = null;
        super.clear();
        childs.clear();
    }

    public void act(float delta) {
        super.act(delta);
        for (Actor actor : childs) {
            actor.act(delta);
        }
    }


    public void draw(Batch batch, float parentAlpha) {
        drawChildren(batch, parentAlpha);
    }

    protected void drawChildren(Batch batch, float parentAlpha) {
        // Alpha compounds, so a parentAlpha of 0.5 and a color alpha of 0.5 give children 0.25.
        parentAlpha *= getColor().a;
        float offsetX = getX(), offsetY = getY();
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float rotation = getRotation();

        for (Actor actor : childs) {
            if (!actor.isVisible())
                continue;
            float oldX = actor.getX();
            float oldY = actor.getY();
            float oldscaleX = actor.getScaleX();
            float oldscaleY = actor.getScaleY();
            float oldrotation = actor.getRotation();
            actor.setX(oldX + offsetX);
            actor.setY(oldY + offsetY);
            actor.setRotation(rotation + oldrotation);
            actor.setOrigin(getOriginX(), getOriginY());
            actor.setScale(oldscaleX * scaleX, oldscaleY * scaleY);
            actor.draw(batch, parentAlpha);
            // Restoring the child's values keeps its stored position, scale and rotation relative
            // to this actor from frame to frame.
            actor.setScale(oldscaleX, oldscaleY);
            actor.setX(oldX);
            actor.setY(oldY);
            actor.setRotation(oldrotation);
        }
    }

    @Override
    public Body getbody() {
        return body;
    }

    /**
     * Tracks whether the center origin was set, so setOrigin runs only once, on the first update
     * with a body.
     */
    int origin = -1;

    @Override
    public void updatePosition() {
        if (body != null) {
            if (origin != 1) {// 按照中心
                origin = 1;
                setOrigin(Align.center);
            }
            position.x = body.getPosition().x;
            position.y = body.getPosition().y;
            // For example, a body at (2, 3) with a 64x32 actor and zero offset places the actor at
            // (64-32, 96-16) = (32, 80).
            setPosition(position.x * 32f - getWidth() * 0.5f + offsetVector2.x, position.y
                    * 32f - getHeight() * 0.5f + offsetVector2.y);
        }
    }

    public void setTransform(Vector2 vector2, float rotation) {
        if (body != null) {
            body.setTransform(vector2, rotation * MathUtils.degreesToRadians);// the actor's rotation is in degrees, the body's angle in radians
        }
    }

    public void setBody(Body body) {
        this.body = body;
        this.body.setUserData(this);
    }

    public Body getBody() {
        return body;
    }

    /**
     * Returns 0 with no body, which looks the same as a body at x 0.
     */
    public float getBodyX() {
        if (body != null)
            return body.getPosition().x;
        return 0;
    }

    public float getBodyY() {
        if (body != null)
            return body.getPosition().y;
        return 0;
    }
}
