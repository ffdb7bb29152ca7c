/*
 * One level marker on the level-selection map, built from the PsMapone.pson layout. setLvID parses
 * the id, shows it on the button label and stores it in UserData.maxLv. updateStar reads unlock
 * and star state from UserData to switch between the button group and the locked image. Clicking
 * the button passes the id to showShop, which splits it into a scene and an in-scene level, loads
 * the matching tiled map and opens the shop window.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.utils.SceneUtils;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.psd.PsdUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.UIUtils;

public class ChoosePagePoint extends PsdUI {
    public int lvID;

    public void setLvID(String lvid) {
        lvID=getIndex(lvid);

        // Assumes the layout nests fntLvID inside btn inside groupBtngamelg; each cast fails if
        // that nesting changes.
        LeLabel label= (LeLabel)((Group)((Group)findActor("groupBtngamelg")).findActor("btn")).findActor("fntLvID");
        label.setFontScale(0.6f);
        label.setText(""+lvID);
        UserData.maxLv=lvID;
    }

    public ChoosePagePoint(String lvid) {
        super("PsMapone.pson");
    }

    @Override
    public void statementUI() {
        PsdUtils.ToLable("fntLvID", G2dUtils.createLabelStyle("fnt/fntLvIndex.fnt")).setAlign(Align.center);
    }

    public  void updateStar() {
        final int star = UserData.getInstance().getStar(lvID);
        boolean unLockLv = UserData.getInstance().getUnLockLv(lvID);
        Group groupBtn=(Group)findActor("groupBtngamelg");
        groupBtn.setVisible(unLockLv);
        findActor("map0").setVisible(!unLockLv);
        boolean unLockLv1 = UserData.getInstance().getUnLockLv(lvID+1);
        if(unLockLv1){
            groupBtn.findActor("map4").setVisible(false);
        }else{
            // Only the first point to reach here with its next level locked stores its centre,
            // because every later point sees a non-zero position and skips.
            if(ChoosePage.pointPosition.isZero()){
                ChoosePage.pointPosition.set(getX()+getWidth()*.5f,getY()+getHeight()*.5f);
                System.out.println("更新得到点的位置-关卡ID----------"+lvID+"位置："+ChoosePage.pointPosition);
            }
        }
        // Only the image matching the exact star count stays visible, so 0 stars hides all three
        // and 2 shows only stat2.
        for (int i = 1; i <= 3; i++) {
            groupBtn.findActor("stat"+(i)).setVisible(star==i);
        }
    }

    @Override
    public void initialize() {
        // Starts a repeating left-right motion on the map4 hint, which updateStar hides once the
        // next level is unlocked.
        LeFixedActions.forverMoveLeftRight(findActor("map4"),2f,0.5f);
    }



    /**
     * A non-numeric id prints the trace and falls back to level 1, so "7" gives 7 and "abc" gives
     * 1.
     */
    public int getIndex(String lvid){
        int ret=1;
        try {
            ret=Integer.parseInt(lvid);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return ret;
    }

    // Each scene holds 20 levels.
    public static int getSceneIndex(int lvID) {
        // Multiples of 20 belong to the scene before: 40 gives 40/20+1=3, then drops to 2, while
        // 41 stays at 3.
        int ret=(lvID/20)+1;
        if(lvID%20==0){
            ret-=1;
        }
        return  ret ;
    }
    public static int getLvId(int lvID) {
        // A remainder of 0 maps to 20 so positions run 1 to 20: 40 gives 20, 41 gives 1.
        int ret=lvID%20;
        if(ret==0){
            ret=20;
        }
        return  ret ;
    }

    @Override
    public void initializeEvent() {
        getButton("groupBtngamelg").click(new Runnable() {
            @Override
            public void run() {
                showShop(lvID);
            }
        });
    }

    public static void showShop(int id) {
        int lvid=getLvId(id);
        UserData.sceneID=getSceneIndex(id);
        UserData.lvID=id;
        String[] bsName={"MAP_1_Forest","MAP_2_Desert","MAP_3_Ice","MAP_4_Night","MAP_5_Volcano"};
        String[] bsUn={"levelForest","levelDesert","levelIce","levelNight","levelVolcano"};
        // The five-entry arrays cover only ids 1 to 100; a scene index outside 1 to 5 throws.
        SceneUtils.setScene(bsUn[UserData.sceneID-1]);
        SceneUtils.getScene().replace("group","");
        String lv=  Constants.sceneLvString[UserData.sceneID-1]+lvid;
        TiledMapManager.choose("map/"+bsName[UserData.sceneID-1]+"/"+lv+".tmx");
        ShopWindow shopWindow = UIUtils.obtain(ShopWindow.class);
        shopWindow.beginGame(true);
        Global.getScreen().addDialog(shopWindow, true);
    }
}
