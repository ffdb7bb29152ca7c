/*
 * Two gdx-ai states drive the player: GROUNDED plays run or idle under gravity scale 6 and hands
 * over to AIRBORN after 0.15 s without ground contact, and AIRBORN plays the jump animation under
 * gravity scale 16 until ground contact returns it to GROUNDED. Both share one enter handler that
 * resets landing state and plays landing effects on GROUNDED, and turns the ghost jump buff on for
 * AIRBORN.
 */
package com.zalnerex.shaw.game.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;
import com.sydavan.gdx.audio.SoundManager;

/**
 * Enum of Player States.
 *
 */
public enum PlayerState implements State<PlayerActor> {

    /**
     * Grounded state. Active while the player is on the ground.
     */
    GROUNDED() {
        // Belongs to the enum constant, so one timer is shared by every actor using this state.
        float airTime = 0;
        @Override
        public void update(PlayerActor Player) {
            Body body = Player.getbody();
            // The gravity scale is written only when it differs from the target.
            if(body.getGravityScale() != 6f)
                body.setGravityScale(6f);
            if (Player.isTouchingGround) {
                airTime = 0;
                switch (Player.dir) {
                    case 1:
                        Player.play("run", false);
                        break;
                    case -1:
                        Player.play("run", false);
                        break;
                    case 0:
                        Player.play("idle", false);

                        break;
                }
                // Landing during a second lead clears jumpTime; isSecondLead itself is cleared on
                // every grounded frame.
                if (Player.jumpTime != 0 && Player.isSecondLead) {
                    Player.jumpTime = 0;
                }
               Player.isSecondLead = false;
            } else {
                airTime += Gdx.graphics.getDeltaTime();
                // A grace period: ground contact lost for less than 0.15 s does not switch to the
                // air state.
                if(airTime >= 0.15f)
                    Player.stateMachine.changeState(PlayerState.AIRBORN);
            }
        }

    },

    /**
     * Airborn state. Activated when the player is in the air.
     */
    AIRBORN() {
        @Override
        public void update(PlayerActor Player) {
            Body body = Player.getbody();
            if(body.getGravityScale() != 16f)
                body.setGravityScale(16f);
            // Cleared on every airborne frame.
            Player.justPressJump = false;
            if (Player.isTouchingGround) {
                Player.stateMachine.changeState(PlayerState.GROUNDED);
            } else {
                Player.play("jump", false);
            }

        }

    };

    @Override
    public void enter(PlayerActor entity) {

        // gdx-ai sets the current state before calling enter, so this tests the state being
        // entered.
        if(entity.stateMachine.getCurrentState() == GROUNDED) {
            entity.jumpBuffGhost(false);
            entity.touchMonster = false;
            // Compares the signed velocity, so any leftward motion also plays the landing sound
            // and yanwuAnimation.
            if(entity.getbody().getLinearVelocity().x < 1){
                SoundManager.playSound("sounds/touchGround");
                entity.yanwuAnimation.play(new Runnable() {
                    @Override
                    public void run() {
                        entity.yanwuAnimation.setVisible(true);
                        entity.yanwuAnimation.setColor(1f, 1f, 1f, 1f);
                    }
                });
            }
            // Landing restores both move buttons, resets jumpTime and releases the jump button.
            entity.leftBtnState.resume();
            entity.rightBtnState.resume();

            entity.jumpTime = 0;
            entity.isPressJumpBtn.btnUp();
            entity.isSecondLead = false; //滞空
        }else{
            entity.jumpBuffGhost(true);

        }

    }

    @Override
    public void exit(PlayerActor entity) {

    }

    @Override
    public boolean onMessage(PlayerActor entity, Telegram telegram) {
        return false;
    }
}
