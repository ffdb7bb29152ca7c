/*
 * Shows a level-up popup built from the "levelup.pson" layout, with a mask placed behind it, a
 * value label, an icon, a spinning effect and a bouncing arrow. show() starts a stream of
 * fireworks in a group added straight to the stage. Two seconds later it clears that group, makes
 * ShopWindow visible again and removes this popup. setParent repeats the fireworks cleanup
 * whenever the popup leaves its parent by any route. Its fields are filled in initialize(), so
 * setValue and setIcoImage only work after that has run.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Scaling;
import com.zalnerex.shaw.utils.Constants;
import com.zalnerex.shaw.widget.Fireworks;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.graphics.g2d.LeTexture;
import com.sydavan.gdx.psd.LeLableInfo;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.UIUtils;

public class Levelup extends PsdUISecondaryUI  implements Constants {
    LeLabel maxLabel;
    Image maskImage,icoImage,lueffectUP,luuparraw;
    Group fireworksGroup;
    Action addFireworks;
    public Levelup() {
        super("levelup.pson");
        // The mask is sized to this popup, and toBack puts it behind every child loaded from the
        // layout.
        maskImage = LeTexture.creatLeMask(0.8f, getWidth(), getHeight());
        addActor(maskImage);
        maskImage.toBack();
    }

    public void setValue(String value) {
        maxLabel.setText(value);
    }

    /**
     * Scaling.none draws the icon at its own size instead of stretching it to the image bounds.
     */
    public void setIcoImage(Drawable ico) {
        icoImage.setScaling(Scaling.none);
        icoImage.setDrawable(ico);
    }

    @Override
    public void statementUI() {
        // This local only declares "fntShopMaxTime" as a label with the given font; the field of
        // the same name is filled in initialize() by looking that actor up and casting it to
        // LeLabel.
        LeLableInfo maxLabel = PsdUtils.ToLable("fntShopMaxTime", G2dUtils.createLabelStyle("fnt/zuanshishuzi.fnt"));
        maxLabel.setText("00s");
        maxLabel.setAlign(Align.center);
    }

    @Override
    public void initializeEvent() {
    }

    @Override
    public void initialize() {
        fireworksGroup = new Group();
        maxLabel = (LeLabel)findActor("fntShopMaxTime");
        maxLabel.setFontScale(1.5f);
        icoImage = (Image)findActor("icoShopNiubility");
        lueffectUP = (Image)findActor("lueffectUP");
        luuparraw = (Image)findActor("luuparraw");
        // Spins the effect image forever.
        LeFixedActions.forverRotate(lueffectUP,3);
        // Moves the arrow 20 units right over 0.2s and snaps it back at once, repeated forever, so
        // it jumps sideways.
        luuparraw.addAction(Actions.forever(Actions.sequence(Actions.moveBy(20,0,0.2f),Actions.moveBy(-20,0,0))));
    }

    @Override
    public Action initializeShowAction(Action initializeAction) {
        return null;
    }

    @Override
    public Action initializeHiddenAction(Action initializeAction) {
        return null;
    }

    @Override
    public void show() {
        super.show();

        addCuantianhou();
        // Close this window and bring the shop back after the fireworks
        addAction(Actions.delay(2f,Actions.run(new Runnable() {
            @Override
            public void run() {
                // clear() drops the forever spawn action and all spawned fireworks before the
                // group leaves the stage.
                fireworksGroup.clear();
                fireworksGroup.remove();

                ((ShopWindow) UIUtils.obtain(ShopWindow.class)).setVisible(true);
                // After hiding, remove() detaches the popup, which also triggers setParent(null)
                // and its cleanup; clearActions then drops any action still queued on it.
                hiddenOwn(false);
                remove();
                clearActions();
            }
        })));


    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
          // A null parent means the popup was detached, so the fireworks group is cleaned up even
          // when the 2s delay never ran.
          if(parent==null){
              PropListElement.hasTouched = false;
             fireworksGroup.clear();
              fireworksGroup.remove();
          }
    }

    private void addCuantianhou(){
        SoundManager.playSound("sounds/fireworks");
        // Every 0.05s a pooled Fireworks actor is placed at the top-left corner (0, height),
        // turned 270 degrees and started, which gives about 40 bursts in the 2s window.
        addFireworks = Actions.forever(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                Fireworks fireworks = Pools.obtain(Fireworks.class);
                fireworks.setPosition(0,getHeight());
                fireworks.setRotation(270);
                fireworks.play();
                fireworksGroup.addActor(fireworks);
            }
        }),Actions.delay(.05f)));
        fireworksGroup.addAction(addFireworks);
        // The group goes on the stage itself, so getStage() must not be null here and the
        // fireworks are drawn after whatever was already on the stage.
        getStage().addActor(fireworksGroup);
    }

    @Override
    public boolean onBackKeyDown() {
        // Returns true and does nothing else.
        return true;
    }
}
