/*
 * Shows a panel with the current level, lives and gold from UserData, then two seconds after it
 * appears calls LifeCycleUtils.continueGame with itself; hiding fades it out over 0.3 seconds.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.data.UserData;
import com.sydavan.gdx.graphics.g2d.LeTexture;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.scene2d.LeLabel;

public class DropDie extends PsdUISecondaryUI {
    Image maskImage;
    LeLabel lvLabel;
    LeLabel lifeLabel;
    LeLabel goldLabel;
    public DropDie() {
        super("DropDie.pson");


        // The mask covers 70% of the panel width and its full height, centred, and toBack keeps it
        // behind the labels.
        maskImage = LeTexture.creatLeMask(.5f,getWidth()*.7f,getHeight());
        maskImage.setPosition(getWidth()*.5f,getHeight()*.5f, Align.center);
        addActor(maskImage);
        maskImage.toBack();
    }

    @Override
    public void statementUI() {

    }

    @Override
    public Action initializeShowAction(Action action) {
        // Alpha jumps to 1 at once, then the continue call runs after the two-second delay.
        return    Actions.sequence(Actions.alpha(1), Actions.delay(2, Actions.run(new Runnable() {
            @Override
            public void run() {
                 LifeCycleUtils.continueGame(DropDie.this);
            }
        })));
    }

    @Override
    public Action initializeHiddenAction(Action action) {
        return   Actions.alpha(0, 0.3f);
    }

    @Override
    public void initializeEvent() {

    }

    @Override
    public void initialize() {
        lvLabel=(LeLabel) findActor("fntLvValue");
        lifeLabel=(LeLabel)findActor("fntGameStartLifeNum");
        goldLabel=(LeLabel)  findActor("fntGameStartBulletNum");
        lvLabel.setText(""+UserData.lvID);
        lifeLabel.setText(""+ getString(UserData.numLife));
        goldLabel.setText(""+ getString(UserData.numGold));
    }

    @Override
    public void show() {
        // initialize fills the labels only once, so each show re-reads UserData before super.show.
        lifeLabel.setText(""+ getString(UserData.numLife));
        goldLabel.setText(""+ getString(UserData.numGold));
        lvLabel.setText(""+UserData.lvID);
        super.show();
    }
    /**
     * Pads values below 10 to two digits: 7 gives "07", 12 gives "12".
     */
    public static String getString(int i) {
        String ret="";
        if(i<10){
            ret+="0"+ i;
        }else{
            ret+=""+ i;
        }
        return ret;
    }
}
