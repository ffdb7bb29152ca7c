/*
 * A checkpoint: when the player touches it, it restarts its animation, plays a sound and registers
 * itself with MessageCenter. It starts on frame 0, and sleep returns it there.
 */
package com.zalnerex.shaw.game.obstacles;

import com.badlogic.gdx.physics.box2d.Contact;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.sydavan.gdx.audio.SoundManager;

public class SpawnPointActor extends OrganBasis {
    public SpawnPointActor(CellInfo cellInfo) {
        super(cellInfo);
        animationModel.setFrameIndex(0);
        setUpdatePositionFromActor(true);
    }
    @Override
    public void bodyInstance(float delta) {
        // The body covers only 30% of the animation's width but its full height.
        setSize(animationModel.getWidth() * 0.3f, animationModel.getHeight());
        super.bodyInstance(delta);
    }
    public void sleep(){
        animationModel.setFrameIndex(0);
    }
    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor playerActor) {
        // 播放音乐和动画一次
        if(animationModel.getFrameIndex() == Integer.MAX_VALUE) return;
        animationModel.resetFrameIndex();
        SoundManager.playSound("sounds/spawnPoints");
        // 记录本角色的检查点
        MessageCenter.activationSpawnPoint(this);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {

    }
}
