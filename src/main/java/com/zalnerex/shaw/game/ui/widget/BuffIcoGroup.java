/*
 * Keeps four buff icons keyed by shop tags and stacks them in a column. It starts one icon when a
 * buff is granted and stops all of them on clearBuff. Countdowns freeze while the game is paused
 * or over, because act is then skipped.
 */
package com.zalnerex.shaw.game.ui.widget;

import com.badlogic.gdx.utils.ObjectMap;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.scene2d.LeGroup;

public class BuffIcoGroup extends LeGroup implements Constants {
    ObjectMap<String, BuffIco> bufficos;

    public BuffIcoGroup() {
        bufficos = new ObjectMap<String, BuffIco>();
    }

    public void initialize() {

        BuffIco niubilityIco = new BuffIco("niubility");
        BuffIco magnetIco = new BuffIco("magnet");
        BuffIco jumpIco = new BuffIco("jump");
        BuffIco runIco = new BuffIco("run");


        bufficos.put("icoShopNiubility", niubilityIco);
        bufficos.put("icoShopMagnet", magnetIco);
        bufficos.put("icoShopJumpShoe", jumpIco);
        bufficos.put("icoShopRunShoe", runIco);


        // Each icon is placed after it is added, so the n-th one sits n icon heights below the
        // group's top; the order follows the map's iteration.
        for (BuffIco actor : bufficos.values().toArray()) {
            addActor(actor);
            actor.setPosition(0, getHeight() - getChildren().size * actor.getHeight());
        }

        // These end callbacks do nothing, but BuffIco runs its callback without a null check, so
        // each one must be set.
        niubilityIco.setIco("icoShopNiubility.png").setTheEndRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });

        magnetIco.setIco("icoShopMagnet.png").setTheEndRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });
        jumpIco.setIco("icoShopJumpShoe.png").setTheEndRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });
        runIco.setIco("icoShopRunShoe.png").setTheEndRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    public void addBuffIco(String tag, PlayerActor playerActor) {
        // The tag must be one of the four keys; the duration is looked up by the icon's name, such
        // as "magnet", not by the tag.
        BuffIco buffIco = bufficos.get(tag);
        buffIco.setPlayerActor(playerActor);
        buffIco.setTime(UserData.getInstance().getPropCurrentResult(buffIco.getName()));
        // Calling this again on a running icon resets its countdown and cancels any blink.
        buffIco.startTime().restart();
    }

    @Override
    public void act(float delta) {
        if (MessageCenter.gamePause || MessageCenter.gameOver) {


        } else {
            super.act(delta);
        }
    }

    public void clearBuff() {
        for (BuffIco buffIco : bufficos.values()) {
            buffIco.end();
        }
    }


}
