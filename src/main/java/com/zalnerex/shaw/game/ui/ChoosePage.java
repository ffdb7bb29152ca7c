/*
 * Level-choice page that refreshes itself every frame from UserData: the diamond counter, a
 * free-video button and a piggy-bank reward group. The piggy bank runs while ReceiveAwardNum is
 * below 4; doingTime measures seconds since the stored start time, capped at needTime, and once
 * they meet the group opens, pulses and accepts a tap that pays out diamonds and resets the start
 * time. Other buttons open the shop or diamond panels as secondary UI, open the free-diamond panel
 * or go back to the menu screen.
 */
package com.zalnerex.shaw.game.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.ScreenOffest;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.MenuScreen;
import com.zalnerex.shaw.game.ui.reward.RewardDefine;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.psd.PsdUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.LeDate;
import com.sydavan.gdx.utils.UIUtils;

import java.text.ParseException;

import sdk.game.shaw.OpenGame;

public class ChoosePage extends PsdUI {
    LeLabel diamondNumLabel;
    public static boolean nextScene;
    public static Vector2 pointPosition = new Vector2();
    ShopWindow shop;

    public ChoosePage() {
        super("Choose.pson");
    }

    @Override
    public void statementUI() {
        // The label texts set here are overwritten by updateUI on every frame once the page acts.
        PsdUtils.ToLable("fntDiamondNum", G2dUtils.createLabelStyle("fnt/gamebig.fnt")).setAlign(Align.bottom).setText("123456");

        PsdUtils.ToButton("groupDiamond");
        PsdUtils.ToLable("fntTime", G2dUtils.createLabelStyle("fnt/gamebig.fnt",Color.WHITE)).setText("00:00:00").setAlign(Align.center);
        PsdUtils.ToLable("fntAwared",G2dUtils.createLabelStyle("fnt/zuanshishuzi.fnt",Color.WHITE)).setText("666").setAlign(Align.left);
    }

    @Override
    public void initialize() {

        LeButton shop = (LeButton) findActor("btnShop");
        // Pivot at 40% of the width and half the height, used by the repeating shake added below.
        shop.setOrigin(shop.getWidth() * 0.4f, shop.getHeight() * 0.5f);


        getButton("btnVideo").setClickType(LeButton.ClickType.alpha);

        Actor textFree = findActor("textFree");
        textFree.setOrigin(Align.center);
        textFree.setTouchable(Touchable.disabled);
        textFree.addAction(forever(sequence(LeFixedActions.shake(15, 0.05f), delay(2))));
        // delay(3, shake) waits 3 seconds before each shake, so the shop button shakes once every
        // 3 seconds plus the shake's own length.
        shop.addAction(forever(delay(3, LeFixedActions.shake(15, 0.08f))));

        diamondNumLabel = (LeLabel) findActor("fntDiamondNum");
        //活动
        groupAwared=((Group) findActor("groupAwared"));
        groupBtnGet = ((Group) groupAwared.findActor("groupBtnGet"));
        imgOpen=groupAwared.findActor("imgOpen");
        imgClose=groupAwared.findActor("imgClose");
        textFreeActor=groupBtnGet.findActor("textCollect");
        fntTime= ((LeLabel) groupBtnGet.findActor("fntTime"));
        fntAwared=((LeLabel) groupBtnGet.findActor("fntAwared"));
        groupBtnGet.setOrigin(Align.center);

        //屏幕适配
        ScreenOffest.changePosition( findActor("groupDiamond"), true);
        ScreenOffest.changePosition(findActor("btnShop"), true);
        ScreenOffest.changePosition( findActor("btnBack"), false);
        ScreenOffest.changePosition( findActor("btnVideo"), true);
        ScreenOffest.changePosition(findActor("textFree"), true);
        ScreenOffest.changePosition(groupAwared, true);

    }


    public static void setNextScene() {
        nextScene = true;
        DeBug.Log(ChoosePage.class, "下一个 场景000000");
    }

    public void unlockNewScene() {
    }



    @Override
    public void act(float delta) {
        super.act(delta);
        // updateUI runs on every frame, so the counter, the video button and the piggy-bank state
        // follow UserData without explicit refresh calls.
        updateUI();
    }

    public void updateUI(){
        //钻石数量
        diamondNumLabel.setText("" + UserData.getInstance().getDiamondValue());

        //免费视频按钮
        boolean hasVideo=OpenGame.canPlayVideo("main");
        boolean hasHalfTime=UserData.getInstance().moreThanHalfAnHour();
        // The free-video button is shown only when a "main" video can play and UserData reports
        // more than half an hour; showFree and removeFree skip the work when the visibility
        // already matches.
        if(hasVideo&&hasHalfTime){
            showFree();
        }else {
            removeFree();
        }


        //金猪
        if(UserData.getInstance().ReceiveAwardNum<4){
            groupAwared.setVisible(true);
            int nowTime=doingTime();
            int wantTime=needTime();
            // Remaining seconds, floored at 0; with a wantTime of 7200 and 5400 elapsed, 1800
            // seconds are formatted for fntTime.
            int second=wantTime-nowTime;
            second=second<=0?0:second;
            fntTime.setText(LeDate.getTimeFormatHour(second));
            fntTime.setFontScale(0.65f);
            fntAwared.setText(""+RewardDefine.getDamonds(UserData.getInstance().continuousLogin,UserData.getInstance().ReceiveAwardNum));
            fntAwared.setFontScale(0.7f);
            if(nowTime>=wantTime){//成熟
                imgOpen.setVisible(true);
                imgClose.setVisible(false);
                textFreeActor.setVisible(true);
                fntTime.setVisible(false);
                groupBtnGet.setTouchable(Touchable.enabled);
                // dynamic records whether the endless scale pulse is attached, so the per-frame
                // call adds it once and the waiting branch removes it once, resetting the scale to
                // 1.
                if(!dynamic){
                    dynamic=true;
                    groupBtnGet.addAction(LeFixedActions.foreverScale(1.2f, 0.3f));
                }
            }else {
                imgClose.setVisible(true);
                imgOpen.setVisible(false);
                textFreeActor.setVisible(false);
                fntTime.setVisible(true);
                // Disabled touch keeps the click listener from paying out before the timer is
                // done.
                groupBtnGet.setTouchable(Touchable.disabled);
                if(dynamic){
                    dynamic=false;
                    groupBtnGet.clearActions();
                    groupBtnGet.setScale(1.0f);
                }
            }
        }else {
            groupAwared.setVisible(false);
        }

    }
    @Override
    public void initializeEvent() {
        getButton("btnShop").click(new Runnable() {
            @Override
            public void run() {
                shop=((ShopWindow) UIUtils.obtain(ShopWindow.class));
                shop.beginGame(false);
                changeSecondaryUI(shop);
            }
        });
        getButton("groupDiamond").click(new Runnable() {
            @Override
            public void run() {
                BuyDiamond diamond = ((BuyDiamond) UIUtils.obtain(BuyDiamond.class));
                changeSecondaryUI(diamond);
            }
        });

        getButton("btnBack").click(new Runnable() {
            @Override
            public void run() {
                MyGame.getInstance().setScreen(MenuScreen.class);
            }
        });
        btnVideo=getButton("btnVideo");
        textFree=findActor("textFree");

        ((LeButton) btnVideo).click(new Runnable() {
            @Override
            public void run() {
                changeSecondaryUI(UIUtils.obtain(GetFreeDiamond.class));
            }
        });

        // Taps reach this listener only while groupBtnGet is touchable, which updateUI allows only
        // once the timer has run out.
        groupBtnGet.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundManager.playSound("sounds/getDiamond");
                // The reward amount is read before saveReceiveAwardNum is called, so it uses the
                // count as it stood at the tap; the start time is then set to now, so doingTime
                // counts from the tap.
                UserData.getInstance().addDiamond(RewardDefine.getDamonds(UserData.getInstance().continuousLogin,UserData.getInstance().ReceiveAwardNum));
                UserData.getInstance().saveReceiveAwardNum(false);
                UserData.getInstance().setPiggyBankStartTime(LeDate.currentTime());
                // Same limit as updateUI's below-4 check, applied at once instead of waiting for
                // the next frame.
                if(UserData.getInstance().ReceiveAwardNum>3){
                    groupAwared.setVisible(false);
                }
            }
        });
    }

    Actor btnVideo, textFree;
    Group groupAwared, groupBtnGet;
    Actor imgOpen,imgClose,textFreeActor;
    public LeLabel fntTime,fntAwared;
    /**
     * True while groupBtnGet carries the forever-scale action added in updateUI.
     */
    boolean dynamic=false;
    private void showFree() {
        if(btnVideo.isVisible()){
            return;
        }
        btnVideo.setVisible(true);
        textFree.setVisible(true);
    }

    private void removeFree() {
        if(!btnVideo.isVisible()){
            return;
        }
        btnVideo.setVisible(false);
        textFree.setVisible(false);
    }

    @Override
    public boolean onBackKeyDown() {
        return super.onBackKeyDown();
    }
    public static int needTime(){
        // Converts the hours in piggyTime to seconds; an entry of 2 gives 2 * 60 * 60 = 7200.
        return RewardDefine.piggyTime[UserData.getInstance().ReceiveAwardNum]*60*60;
    }

    public static int doingTime(){
        int second = 0;
        long piggyBankStartTime = UserData.getInstance().getPiggyBankStartTime();
        // A stored start time of 0 yields 0 elapsed seconds without calling LeDate.
        if(piggyBankStartTime!=0){
            try {
                // Both times are passed to LeDate.secondBetween as decimal strings; the result is
                // capped at needTime, and a ParseException leaves second at 0.
                second= LeDate.secondBetween(""+piggyBankStartTime,""+LeDate.currentTime());
                if(second>=needTime()){
                    second=needTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return second;
    }
}
