/*
 * Builds one bridge tile actor whose Box2D platform type is chosen by the cell's tiled ID.
 * objBridge20 and objBridge21 both use a PlatformI, with banUp on and off respectively.
 * objBridge22 uses a PlatformDisappear whose touch callback starts a blink, vanish and restore
 * action sequence. act advances the platform every frame, and bodyInstance rebuilds the body only
 * once, re-pointing the body's user data at this actor so contact dispatch reaches the collision
 * methods. Player down-sensor contacts toggle the platform's haveBody flag before every contact is
 * forwarded to the shared PlatformEntity.
 */
package com.zalnerex.shaw.game.bridge;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zalnerex.shaw.box2d.module.Platform;
import com.zalnerex.shaw.box2d.module.PlatformDisappear;
import com.zalnerex.shaw.box2d.module.PlatformEntity;
import com.zalnerex.shaw.box2d.module.PlatformI;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.sydavan.gdx.audio.SoundManager;

public class Bridge extends BridgeBasis implements TiledID {

    boolean havebody = false;
    boolean instance = false;
    boolean flag = true;

    PlayerActor playerActor;
    Platform platform;

    public Bridge(CellInfo cellInfo, PlayerActor playerActor) {
        super(cellInfo);
        this.playerActor = playerActor;
        switch (cellInfo.getID()) {
            case objBridge20:
                // Both PlatformI variants share the same geometry and the (1, 0) vector; only the
                // banUp flag set on the next line differs.
                platform = new PlatformI(position, size, new Vector2(1, 0));
                ((PlatformI) platform).setBanUp(true);
                break;
            case objBridge21:
                platform = new PlatformI(position, size, new Vector2(1, 0));
                ((PlatformI) platform).setBanUp(false);
                break;
            case objBridge22:
                platform = new PlatformDisappear(position, size, new Runnable() {
                    @Override
                    public void run() {
                        // While the previous sequence is still attached, repeated touches are
                        // ignored so the cycle never restarts mid-blink; on the first touch action
                        // is still null, so the check finds nothing and a sequence is started.
                        if (Bridge.this.getActions().contains(action, false)) return;

                        action = getDisappearAction();
                        Bridge.this.addAction(action);
                    }
                });
                break;
        }

        // The body comes from the platform rather than being created here, and its user data is
        // set to this bridge so contacts on it are routed back to this actor.
        body = platform.platformBody;
        body.setUserData(this);
        zaiactorchulepingmubujinxingdestory = true;
    }

    Action action;

    /**
     * Timeline of about 2.9 s: wait 0.5 s, blink three times at 0.4 s each (1.2 s), vanish, wait 1
     * s, then fade back in over 0.2 s and restore the platform.
     */
    private Action getDisappearAction() {
        return Actions.sequence(
                Actions.delay(0.5f),
                Actions.repeat(3,
                        Actions.sequence(
                                Actions.alpha(1f, 0.2f),
                                Actions.alpha(0f, 0.2f))),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.playSound("sounds/woodHide");
                        // A resting Box2D body may be asleep, and it is woken here so the player
                        // is simulated again when the platform state changes beneath it.
                        playerActor.getBody().setAwake(true);
                        ((PlatformDisappear) platform).changeBodysState(true);
                    }
                }),
                Actions.delay(1f),
                Actions.alpha(1f, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ((PlatformDisappear) platform).changeBodysState(false);
                        // Detaching the finished sequence lets the containment guard in the touch
                        // callback accept the next touch and start a fresh cycle.
                        Bridge.this.removeAction(Bridge.this.action);
                    }
                })
        );
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        platform.update(delta);
    }

    @Override
    public void bodyInstance(float delta) {
        // The instance flag makes this a one-shot, so later calls keep the body created the first
        // time.
        if (instance) return;
        instance = true;
        super.bodyInstance(delta);

        switch (cellInfo.getID()) {
            case objBridge20:
            case objBridge21:
                ((PlatformI) platform).create(position, size, new Vector2(1, 0), ((PlatformI) platform).finishAngle);
                ((PlatformI) platform).setBanUp(cellInfo.getID() == objBridge20);
                // create builds a new body, so the body field and its user data must be refreshed
                // from the platform or contacts would stop reaching this actor.
                body = ((PlatformI) platform).platformBody;
                break;
            case objBridge22:
                ((PlatformDisappear) platform).create(position, size, ((PlatformDisappear) platform).touchDown);
                body = ((PlatformDisappear) platform).platformBody;
                break;
        }


        body.setUserData(this);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object o) {

    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor playerActor) {
        // Only contacts involving the player's down sensor fixture change the platform's haveBody
        // flag.
        if (LeBox2DWorldListener.sortByOneFixture(contact, "playerDownSensorFixture") != null) {
            switch (contactState) {
                case beginContact:
                    // The flag is set only when the player lands with x velocity at or below zero
                    // (landing while moving right at 2 m/s leaves it unset), but endContact clears
                    // it regardless of velocity.
                    if (playerActor.getbody().getLinearVelocity().x <= 0) {
                        havebody = true;
                        platform.setHaveBody(true);
                    }
                    break;
                case endContact:
                    platform.setHaveBody(false);
                    break;
            }
        }

        PlatformEntity.getPlatformEntity().collision(contact, contactState, playerActor);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {
        PlatformEntity.getPlatformEntity().collision(contact, contactState);
    }

    @Override
    public void bodyDestory(float delta) {
    }
}
