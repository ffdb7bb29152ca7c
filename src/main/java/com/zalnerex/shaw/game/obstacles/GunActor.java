/*
 * Launches the player with a Box2D linear impulse. bodyInstance adds a narrow sensor box to the
 * inherited static body. The player handler ignores dead players, players moving right and players
 * not yet past 0.3 of its width, then fires only while the launch animation isn't playing. The
 * impulse is chosen from DataUtils by the current frame rate, and the handler also sets the
 * player's banJump and MessageCenter.collisionGun.
 */
package com.zalnerex.shaw.game.obstacles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DShape;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.data.DataUtils;
import com.zalnerex.shaw.game.obstacles.animation.GunAnimation;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.DeBug;

/**
 *  障碍物类-炮弹类
 */
public class GunActor extends OrganBasis {
    // gunAnimation 炮弹的动画
    GunAnimation gunAnimation;

    public GunActor(CellInfo cellInfo) {
        super(cellInfo);
        // Assumes the animation map supplies a GunAnimation for this cell ID; any other type makes
        // the cast throw.
        gunAnimation = (GunAnimation) animationModel;
    }

    /**
     * Left empty, so this overrides the OrganBasis version: contacts with other bodies are neither
     * disabled nor used to reorder layers.
     */
    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object userData) {

    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {

    }

    @Override
    public void bodyInstance(float delta) {
        super.bodyInstance(delta);
        // 创建一个盒子用于检测玩家是否碰撞到炮弹
        PolygonShape contactShape = LeBox2DShape.createBox(getWidth() * 0.1f, getHeight(), new Vector2((-getWidth() * 0.7f) + 54, 0), 0);
        FixtureInfo fixtureInfo = new FixtureInfo("gunContactFixture").setSensor(true);
        Fixture fixtureGun = body.createFixture(LeBox2DBody.getFixtureDef(contactShape, fixtureInfo));
        fixtureGun.setUserData(fixtureInfo.userData);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor playerActor) {
        if (playerActor.isDie()) return;

        // 玩家向右移动时碰到弹簧不反弹
        if(playerActor.getBody().getLinearVelocity().x > 0){
            DeBug.Log(getClass(), "弹簧第三个"+playerActor.getBody().getLinearVelocity().x);
            return;
        }
        // 玩家位置未越过弹簧宽度的0.3处时不触发弹射
        if( playerActor.getX() < getX() + (getWidth() * 0.3f)){
            DeBug.Log(getClass(), "弹簧第四个");
            return;
        }
        // 避免快速连续发射
        if(!gunAnimation.isPlay() ){
            MessageCenter.fps = Gdx.graphics.getFramesPerSecond();
            // 播放音乐和动画
            SoundManager.playSound("sounds/collisionSpring");
            gunAnimation.play();
            // 根据帧率选取弹射力度
            Vector2 vector2 = DataUtils.gunVector2fpsBigger50 ;

            // The checks run from the highest bracket to the lowest, and each later match
            // overwrites vector2, so the lowest matching bracket wins. At 35 fps, for example,
            // both the <50 and <40 checks match and the <40 vector is kept.
            if(MessageCenter.fps<50){
                vector2 = DataUtils.gunVector2fpsSmaller50 ;
            }
            if(MessageCenter.fps<40){
                vector2 = DataUtils.gunVector2fpsSmaller40 ;
            }
            if(MessageCenter.fps<30){
                vector2 = DataUtils.gunVector2fpsSmaller30 ;
            }
            if(MessageCenter.fps<20){
                vector2 = DataUtils.gunVector2fpsSmaller20 ;
            }
            // 给 玩家人物实现  弹射效果
            LeBox2DBody.moveBodyApplyLinearImpulse(playerActor.getBody(), new Vector2(vector2.x, playerActor.cacheDir * vector2.y));
            // 弹簧弹性代码-------------------------玩家碰到弹簧的时候无法使用Jump办法-----------------
            playerActor.banJump = true;
            // 弹簧弹性代码-------------------------记录状态-----------------
            MessageCenter.collisionGun = true;
        }
    }
}
