/*
 * Mirrors Thorns39 for a spike that slides out leftwards from the right edge of its tile. The
 * image hides at x equal to the actor width and extends until its right edge meets the actor's
 * right edge, stepping through the shared Thorns39.ShowState values on the same delay loop.
 * updatePosition moves the sensor body with the image, and a ground hit on the body's left tip
 * freezes an extension. act hurts a touching player left of the actor's x, and draw paints only
 * the texture columns that have come out.
 */
package com.zalnerex.shaw.game.obstacles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DShape;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.LeMapProperties;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.utils.Tools;

public class Thorns41 extends OrganBasis {

    Texture texture;
    Action showAction, hiddenAction;
    float delay;
    /**
     * Uses the Thorns39 enum and starts at hide to match the image's hidden start.
     */
    Thorns39.ShowState showState = Thorns39.ShowState.hide;
    PlayerActor playerActor;
    Image image;
    float noShow;
    float maxW;
    float maxH;

    public Thorns41(TextureMapObject textureMapObject) {
        super(OrganBasis.getCellInfo(textureMapObject, TiledID.objIronThorn41));
        updatePositionFromActor = true;
        delay = LeMapProperties.getFloat(textureMapObject, "延迟", 3);
        texture = Tools.loadTexture("object/da41_1.png");
        image = G2dUtils.createActor("object/da41_1.png");
        // Hidden x puts the image's left edge at the actor's right edge, so none of it overlaps
        // the actor.
        noShow = getWidth();
        image.setPosition(noShow, getHeight() * 0.5f, Align.left);
        childs.insert(0, image);
        image.setVisible(false);
        maxW = Math.max(image.getWidth(), getWidth());
        maxH = Math.max(image.getHeight(), getHeight());
        bodyInstance(-1);
        image.addAction(Actions.forever(Actions.sequence(Actions.delay(delay, showAction()), Actions.delay(delay, hiddenAction()))));
    }

    @Override
    public void bodyInstance(float delta) {
        if (image == null) return;
        image.clearActions();
        image.setPosition(noShow, image.getY());
        image.addAction(Actions.forever(Actions.sequence(Actions.delay(this.delay, showAction()), Actions.delay(this.delay, hiddenAction()))));
        fixtureInfo.setSensor(true);
        // Same sensor box sizes as Thorns39, centred half an image width right of the actor's x.
        body = LeBox2DBody.createBox(getX() + image.getWidth() * 0.5f, getY() + getHeight() * 0.5f,
                image.getWidth() * 0.8f, image.getHeight() * 0.3f, fixtureInfo, BodyDef.BodyType.DynamicBody, false);
        body.setUserData(this);
        FixtureInfo fixtureInfo = new FixtureInfo("obstaclesSensorFixture");
        // The tip fixture sits at the body's left end, the direction this spike extends.
        body.createFixture(LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(image.getWidth() * 0.05f, image.getHeight() * 0.3f,
                new Vector2(-image.getWidth() * 0.5f, 0), 0), fixtureInfo)).setUserData(fixtureInfo.userData);
        body.setGravityScale(0);
        body.setSleepingAllowed(false);
    }

    @Override
    public void updatePosition() {
        if (body != null) {
            if (updatePositionFromActor) {
                // Same placement formula as Thorns39; while the image is hidden at a positive x,
                // the body lies right of the actor.
                setTransform(new Vector2((getX() + image.getX() + maxW * 0.5f + offsetVector2.x) / 32,
                        (getY() + maxH * 0.5f + offsetVector2.y) / 32), getRotation());
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Region width is the image x's distance from 54: image x 54 gives width 0, and image x
        // -46 gives 100, so a 100 wide texture is drawn whole starting 46 left of the actor.
        float w = Math.abs(image.getX() - 54);
        batch.draw(new TextureRegion(texture, 0, 0, (int) w, texture.getHeight()), getX() + image.getX(), getY() + 27 - texture.getHeight() * 0.5f);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor playerActor) {
        // Any contact state stores the player; only endContact clears it.
        this.playerActor = playerActor;
        if (contactState == ContactClassification.ContactState.endContact)
            this.playerActor = null;
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object userData) {
        if (contactState == ContactClassification.ContactState.beginContact) {
            if (CollisionListener.isGround(contact.getFixtureA()) || CollisionListener.isGround(contact.getFixtureB())) {
                // A ground hit on the left tip while showing freezes the image where it is, sets
                // show and restarts the loop with hiding first.
                if (showState == Thorns39.ShowState.showing && LeBox2DWorldListener.haveTheFixture(contact, "obstaclesSensorFixture")) {
                    showState = Thorns39.ShowState.show;
                    image.clearActions();
                    image.addAction(Actions.forever(Actions.sequence(Actions.delay(delay, hiddenAction()), Actions.delay(delay, showAction()))));
                }
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (playerActor != null && showState != Thorns39.ShowState.hide) {
            // Hurts a player left of the actor's x, the side the spike extends toward, on each
            // frame it is not hidden.
            if (playerActor.getX() < getX()) {
                playerActor.setHurt();
            }
        }
    }

    private Action showAction() {
        showAction = Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                showState = Thorns39.ShowState.showing;
            }
        }), Actions.moveTo(-image.getWidth() + getWidth(), image.getY(), 0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                showState = Thorns39.ShowState.show;
            }
        }));
        return showAction;
    }

    private Action hiddenAction() {
        hiddenAction = Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                showState = Thorns39.ShowState.hiding;
            }
        }), Actions.moveTo(noShow, image.getY(), 0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                showState = Thorns39.ShowState.hide;
            }
        }));
        return hiddenAction;
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {
    }

}
