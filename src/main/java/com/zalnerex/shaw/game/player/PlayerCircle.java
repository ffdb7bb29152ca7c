/*
 * Turns a direction of -1, 0 or 1 into motion of a Box2D body: torque spins it, the spin is
 * capped, and vertical velocity is derived from the spin with its sign forced to the direction;
 * with dir 0 the body's rotation is locked.
 */
package com.zalnerex.shaw.game.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.utils.Constants;

public class PlayerCircle implements Constants{

     public boolean isReadyToJump = false;
     private float TORQUE_PLAYER = 10;
     /**
      * Ten degrees in radians times 32, about 5.59.
      */
     private float ASPEED_LIMIT_PLAYER = (float) (10/180f*Math.PI*32);
     private float VSPEED_LIMIT_PLAYER = 10;//竖直移动的极限速度
     private float playerTorque;
     Body player;

    public PlayerCircle(Body playerCircle) {
        player = playerCircle;
    }


    public void update(int dir) {
        if(player == null) return;
        playerTorque = 0;
        if(dir == 1)playerTorque = TORQUE_PLAYER;
        if(dir == -1)playerTorque = -TORQUE_PLAYER;

        player.applyTorque(playerTorque, true);
        if (playerTorque != 0) {
            player.setFixedRotation(false);
            // Rotation is unlocked only while torque is applied.
            limitAngularVelocity(player, ASPEED_LIMIT_PLAYER);
        }else{
            player.setFixedRotation(true);
        }

        if(dir == 1 || dir == -1) {
            Vector2 v2d = player.getLinearVelocity();
            // Vertical speed is angular velocity times mass times scaleSpeed, and its sign is
            // taken from dir rather than the spin, so the body always moves toward dir.
            v2d.y = player.getAngularVelocity() * player.getMass() * MessageCenter.scaleSpeed;
            v2d.y = dir * Math.abs(v2d.y);
            player.setLinearVelocity(v2d);
        }
    }

    private void limitAngularVelocity(Body player , float limit){
        float angularVelocity = player.getAngularVelocity();
        // Keeps the sign and clamps the size; for example -8 becomes about -5.59. Division by zero
        // cannot occur because the magnitude already exceeds the limit.
        if(Math.abs(angularVelocity) >limit)
            player.setAngularVelocity(Math.abs(angularVelocity) / angularVelocity * limit);
    }


    /**
     * Returns true as soon as any given key is held, and false when no keys are passed.
     */
    private boolean isKeyPressed(int ... key) {
        boolean r = false;
        for (int k : key) {
            r = Gdx.input.isKeyPressed(k);
            if (r == true) {
                break;
            }
        }
        return r;
    }


    private boolean isKeyJustPressed(int ... key) {
        boolean r = false;
        for (int k : key) {
            r = Gdx.input.isKeyJustPressed(k);
            if (r == true) {
                break;
            }
        }
        return r;
    }
}
