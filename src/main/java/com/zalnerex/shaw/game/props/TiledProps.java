/*
 * Handles the buff-granting props, which are shrunk to 80 percent size before their body is built.
 * Pickup replaces the base overlap handling: on the first overlap the body is freed and a sound
 * plays. Most kinds then fly a copy of the first animation frame to a UI icon and apply their
 * effect when it arrives; the Tuo kind applies its effect immediately.
 */
package com.zalnerex.shaw.game.props;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.ui.GameUI;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.Tools;

public class TiledProps extends PropsBasis  implements Constants {
    public TiledProps(CellInfo cellinfo) {
        super(cellinfo);
    }

    /**
     * Computed once from the first size, so a later rebuild reuses them instead of shrinking
     * again. For example, a 60 by 60 prop becomes 48 by 48 and stays that size.
     */
    float nwidth,nheight;

    @Override
    public void bodyInstance(float delta) {

        if(nwidth==0){
            nwidth = getWidth()*0.8F;
            nheight = getHeight()*0.8F;
        }
        setSize(nwidth,nheight);

        // The Time prop gets an x offset of 5 only on the call with delta -1, before the base body
        // is built.
        if(id==TiledID.objTime7&&delta==-1){
            offsetVector2.x=5;
        }

        super.bodyInstance(delta);
    }

    /**
     * Does not call the base version, so collision(), its latch, the effect particle and the
     * counters never run for these props; the used flag is the only repeat guard.
     */
    @Override
    protected void collisionWithPlayer() {
        if(Tools.isIntersection(this,playerActor)){
            if(used)return;
            used = true;

            LeBox2DWorld.freeBodies(body);

            // Shared by the run, niubility, jump and magnet kinds. It adds the buff named by the
            // icon string to the player.
            OnListenerBuff onListenerBuff = new OnListenerBuff() {
                @Override
                public void addBuff(String ico) {
                    playerActor.addBuff(ico);
                }
            };

             switch (getId()){
                 case TiledID.objRunShoe5:
                     SoundManager.playSound("sounds/getRunShoe");
                     //移至buffIco
                     movetoIco2(playerActor.gameUI.buffIcoGroup,"run",onListenerBuff);
                     break;
                 case TiledID.objTime7:
                     SoundManager.playSound("sounds/getTime");
                     movetoIco(playerActor.gameUI,"icoTime", new OnListenerBuff() {
                         @Override
                         public void addBuff(String ico) {
                             // Adds the configured time value to the game time, then pulses the
                             // time icon up to 1.2 scale and back over 0.2 s each way.
                             UserData.gameTime += (float) UserData.getInstance().getPropCurrentResult("time");
                             Actor timeIco = playerActor.gameUI.findActor("icoTime");
                             timeIco.setOrigin(Align.center);
                             timeIco.addAction(Actions.sequence(
                                     Actions.scaleTo(1.2F,1.2F,0.2F)
                                     ,Actions.scaleTo(1f,1f,0.2F)
                             ));
                         }
                     });

                     break;
                 case TiledID.objTuo8:
                     SoundManager.playSound("sounds/getGravity");
                     // No icon flight for this kind: the effect is applied on the same frame as
                     // the overlap.
                     playerActor.setAwakeGarvity();
                     break;
                 case TiledID.objInvincible9:
                     SoundManager.playSound("sounds/getNiubility");
                     movetoIco2(playerActor.gameUI.buffIcoGroup,"niubility",onListenerBuff);
                     break;
                 case TiledID.objJumpShoe10:
                     SoundManager.playSound("sounds/getJumpShoe");
                     movetoIco2(playerActor.gameUI.buffIcoGroup,"jump",onListenerBuff);
                     break;
                 case TiledID.objLife11:
                     SoundManager.playSound("sounds/getLife");
                     movetoIco(playerActor.gameUI,"icoShopLife",new OnListenerBuff() {
                         @Override
                         public void addBuff(String ico) {
                            playerActor.gameUI.changeLifeNum(true);
                         }
                     });
                     break;
                 case TiledID.objMagnet12:

                     SoundManager.playSound("sounds/getMagnet");
                     movetoIco2(playerActor.gameUI.buffIcoGroup,"magnet",onListenerBuff);
                     break;
             }
        }
    }

    /**
     * The icon is looked up inside the whole GameUI rather than the buff icon group.
     */
    private void movetoIco(GameUI gameUI, String icoName, OnListenerBuff onListenerBuff) {
        movetoIco2(gameUI,icoName,onListenerBuff);
    }

    /**
     * Flies a copy of the first animation frame from the prop to the named icon. The prop's stage
     * position goes through screen coordinates into the icon stage's coordinates, with an offset
     * y1 subtracted both before and after the conversion. y1 is the viewport's screen y times 768
     * over its screen width, so a screen y of 40 at width 1024 gives 30. After 0.5 s the image is
     * removed and the listener is called with the icon name.
     */
    private void movetoIco2(Group group, String icoName, OnListenerBuff onListenerBuff) {
        Actor ico = group.findActor(icoName);
        Image image = new Image(animationModel.getAnimation().getKeyFrames()[0]);
        group.getStage().addActor(image);
        Viewport viewport = group.getStage().getViewport();
        float y1 = viewport.getScreenY();
        float h = 768f;
        float hh = h/viewport.getScreenWidth();
        y1 *=hh;
        Vector2 stageToScreenCoord = getStage().stageToScreenCoordinates(new Vector2(getX(),getY()-y1));
        Vector2 screenToStageVector2 = group.getStage().screenToStageCoordinates(stageToScreenCoord);
        image.setPosition(screenToStageVector2.x,screenToStageVector2.y-y1);

        Vector2 actorStageVector2 = Tools.getActorStageVector2(ico);

        image.addAction(Actions.sequence(Actions.moveTo(actorStageVector2.x,actorStageVector2.y,0.5f)
                , Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        image.remove();
                        if(onListenerBuff!=null)
                        onListenerBuff.addBuff(icoName);
                    }
                })));
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state,PlayerActor playerActor) {

    }

    /**
     * Called once the flying image reaches its icon.
     */
    private interface OnListenerBuff {
        void addBuff(String buffName);
    }


    /**
     * Set on the first overlap and never reset, so each prop grants its buff once.
     */
    boolean used = false;

}
