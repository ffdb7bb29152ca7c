/*
 * In-game HUD driven by a layout file. statementUI turns named layout nodes into labels and a
 * BuffIcoGroup, initialize looks up and positions the controls, and initializeEvent wires the
 * left, right, jump, attack and pause inputs to the PlayerActor. Each frame, act calls updataUI,
 * which uses the static flags in MessageCenter and UserData to run the countdown, refresh the
 * counters, play time warnings and call gameOver. gameOver picks the drop-die, revive, rate or end
 * window and is guarded so it runs once per round, until restartGame or initialize clears the
 * guard. The PlayerActor constructor links the player and this UI to each other, and clear drops
 * those references.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.ScreenOffest;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.manager.DynamicParseMap;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.player.PlayerBullet;
import com.zalnerex.shaw.game.ui.widget.BuffIcoGroup;
import com.sydavan.gdx.able.SecondaryUI;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.graphics.g2d.LeTexture;
import com.sydavan.gdx.psd.PsdUI;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.ClickListenerSL;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.LeDate;
import com.sydavan.gdx.utils.Tools;
import com.sydavan.gdx.utils.UIUtils;

import sdk.game.shaw.ADAgent;
import sdk.game.shaw.OpenGame;

/**
 * Extends PsdUI, so the layout comes from GameUI.pson and the statementUI, initialize and
 * initializeEvent hooks fill in the behaviour.
 */
public class GameUI extends PsdUI {

    public BuffIcoGroup buffIcoGroup;

    public LeLabel fntGameGoldNum;//金币数
    public LeLabel fntBulletNum;//子弹数
    public LeLabel fntLifeNum;//生命
    public LeLabel fntTime;//时间


    /**
     * Two looks for the attack control: updataUI shows the Display variant while bullets remain
     * and the Hidden variant at zero.
     */
    LeButton btnAttackDisplay;
    LeButton btnAttackHidden;
    /**
     * The touch target for firing; updataUI disables it while the bullet count is zero.
     */
    LeButton attackButton;
    /**
     * Assigned in initializeEvent. initialize uses a local variable of the same name instead.
     */
    Group operate;

    /**
     * Holds the left and right direction buttons so that resetDirBtn can release any held touch on
     * game over or revive.
     */
    Array<LeButton> btnsArray;

    public GameUI() {
        super("GameUI.pson");
    }

    /**
     * Links both ways: the player receives this UI, and this UI keeps the player for input
     * callbacks and restartGame.
     */
    public GameUI(PlayerActor playerActor) {
        this();
        this.playerActor = playerActor;
        playerActor.setGameUI(this);
    }

    @Override
    public void statementUI() {

        // Declares how layout nodes are converted: time and life use the big font, bullets and
        // gold use the small one, and groupBuff becomes a BuffIcoGroup.
        LabelStyle biglabel = G2dUtils.createLabelStyle("fnt/gamebig.fnt", Color.WHITE);
        LabelStyle littlelabel = G2dUtils.createLabelStyle("fnt/gamelittle.fnt", Color.WHITE);
        PsdUtils.ignoreChildren("groupBuff");
        PsdUtils.ToSpecifyActorClass("groupBuff", BuffIcoGroup.class);
        PsdUtils.ToLable("fntTime", biglabel).setText("00:00").setAlign(Align.left);
        PsdUtils.ToLable("fntBulletNum", littlelabel).setAlign(Align.bottom);
        PsdUtils.ToLable("fntGameGoldNum", littlelabel).setAlign(Align.bottom);
        PsdUtils.ToLable("fntLifeNum", biglabel).setAlign(Align.bottom);
        PsdUtils.ignoreActor("rectBg");
    }

    /**
     * Once-per-round guard for gameOver. It is set there and cleared by initialize and
     * restartGame.
     */
    boolean result = false;//游戏结束       以防多重调用

    @Override
    public void initialize() {

        // Reset here so the revive window can be offered once again after each initialize.
        useReviveWindow = false;
        result = false;

        buffIcoGroup = ((BuffIcoGroup) findActor("groupBuff"));
        buffIcoGroup.initialize();

        fntBulletNum = ((LeLabel) findActor("fntBulletNum"));
        fntGameGoldNum = ((LeLabel) findActor("fntGameGoldNum"));
        fntLifeNum = ((LeLabel) findActor("fntLifeNum"));
        // Shows numLife at first, but the first updataUI frame replaces this text with numLife
        // minus one.
        fntLifeNum.setText(UserData.numLife + "");
        fntTime = ((LeLabel) findActor("fntTime"));


        ((Group) findActor("noAD")).setVisible(false);
        // Local variable that hides the field of the same name. Only the haveAD controls are used,
        // because noAD is hidden just above.
        Group operate = ((Group) findActor("haveAD"));

        btnAttackHidden = ((LeButton) operate.findActor("btnAttackHidden"));
        btnAttackDisplay = ((LeButton) operate.findActor("btnAttackDisplay"));

        // The greyed attack variant never takes touches; its visibility alone is swapped by
        // updataUI.
        btnAttackHidden.setTouchable(Touchable.disabled);
        btnAttackHidden.setVisible(false);

        LeButton leftBtn = ((LeButton) operate.findActor("groupBtnLeft"));
        LeButton rightBtn = ((LeButton) operate.findActor("groupBtnRight"));
        LeButton jumpBtn = ((LeButton) operate.findActor("groupBtnJump"));
        LeButton attackBtn = ((LeButton) operate.findActor("groupBtnAttack"));

        // true for the two movement buttons and false for jump and attack. It runs before the
        // guide buttons are placed, so they copy the shifted positions.
        ScreenOffest.changePosition(leftBtn, true);
        ScreenOffest.changePosition(rightBtn, true);
        ScreenOffest.changePosition(jumpBtn, false);
        ScreenOffest.changePosition(attackBtn, false);

        // The on-screen controls are drawn at 60% opacity.
        leftBtn.setColor(1, 1, 1, 0.6f);
        rightBtn.setColor(1, 1, 1, 0.6f);

        jumpBtn.setColor(1, 1, 1, 0.6f);
        attackBtn.setColor(1, 1, 1, 0.6f);

        // The guide overlay stays hidden until guide() is called.
        Group guide = ((Group) findActor("groupGuide"));
        guide.setVisible(false);

        // Only while the tutorial is unfinished are the guide buttons moved to the stage positions
        // of the real buttons' inner actors, so that the tutorial covers the actual controls.
        if (!UserData.getInstance().isGuide()) {
            LeButton guideLeft = ((LeButton) guide.findActor("btnLeft"));
            LeButton guideRight = ((LeButton) guide.findActor("btnRight"));
            LeButton guideJump = ((LeButton) guide.findActor("btnJump"));
            LeButton guideAttack = ((LeButton) guide.findActor("btnAttackDisplay"));

            setGuideBtnPosition(guideLeft, leftBtn.findActor("btnLeft"));
            setGuideBtnPosition(guideRight, rightBtn.findActor("btnRight"));
            setGuideBtnPosition(guideJump, jumpBtn.findActor("btnJump"));
            setGuideBtnPosition(guideAttack, attackBtn.findActor("btnAttackDisplay"));
        }


        // Resets the per-round values in UserData before cacheTime reads UserData.gameTime below.
        UserData.getInstance().reset();

        //原生广告的位置：广告对话框布局中被忽略的ad/ad2层
        PsdUISecondaryUI adPause = UIUtils.obtain(ADPause.class);
        PsdUISecondaryUI adOver = UIUtils.obtain(ADOver.class);
        PsdUISecondaryUI adWin = UIUtils.obtain(ADWin.class);
        // Stores the layout info of each ad dialog's "ad" node under that dialog's ADAgent key, so
        // ADAgent can look up the ad slot.
        ADAgent.adSizeHashMap.put(ADAgent.pauseString, adPause.findInfo("ad"));
        ADAgent.adSizeHashMap.put(ADAgent.overString, adOver.findInfo("ad"));
        ADAgent.adSizeHashMap.put(ADAgent.winString, adWin.findInfo("ad"));
        // A second slot, keyed with a "2" suffix, is registered only when big ads are off.
        if (!MyGame.useBigAD) {
            ADAgent.adSizeHashMap.put(ADAgent.overString + "2", adOver.findInfo("ad2"));
            ADAgent.adSizeHashMap.put(ADAgent.winString + "2", adWin.findInfo("ad2"));
        }

        // Takes a snapshot of the starting round time before the countdown begins.
        cacheTime = UserData.gameTime;
        btnsArray = new Array<LeButton>();
        btnsArray.add(((LeButton) operate.findActor("groupBtnLeft")));
        btnsArray.add(((LeButton) operate.findActor("groupBtnRight")));

    }

    /**
     * Copies the stage position returned by Tools.getActorStageVector2 for btn onto guideBtn.
     */
    private void setGuideBtnPosition(Actor guideBtn, Actor btn) {
        Vector2 vector2 = Tools.getActorStageVector2(btn);
        guideBtn.setPosition(vector2.x, vector2.y);
    }

    @Override
    public void initializeEvent() {

        // Sets the field this time, unlike initialize.
        operate = ((Group) findActor("haveAD"));
        ((LeButton) operate.findActor("groupBtnLeft")).
                setSoundNone().setRub(true).setClickType(LeButton.ClickType.alpha).addListener(new ClickListenerSL() {
            // Direction uses enter and exit instead of touchDown and touchUp, so a finger sliding
            // onto the button presses the direction and sliding off releases it.
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);

                playerActor.leftBtnState.btnDown();

            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.exit(event, x, y, pointer, fromActor);

                playerActor.leftBtnState.btnUp();
            }
        }

        );

        ((LeButton) operate.findActor("groupBtnRight")).
                setSoundNone().setRub(true).setClickType(LeButton.ClickType.alpha).addListener(new ClickListenerSL() {
            // Mirrors the left button for rightBtnState.
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
                playerActor.rightBtnState.btnDown();

            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.exit(event, x, y, pointer, fromActor);

                playerActor.rightBtnState.btnUp();

            }
        }

        );

        ((LeButton) operate.findActor("groupBtnJump")).setClickType(LeButton.ClickType.alpha).setSoundNone().addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Jump presses are ignored while isSecondLead is set. Release is always forwarded,
                // so the jump state cannot stay down.
                if (!playerActor.isSecondLead) {
                    playerActor.isPressJumpBtn.btnDown();
                    playerActor.jumpTime();
                }


                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                playerActor.isPressJumpBtn.btnUp();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        attackButton = ((LeButton) operate.findActor("groupBtnAttack"));
        attackButton.setClickType(LeButton.ClickType.alpha).setSoundType("sounds/biu").addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Fires only while the Hidden variant is not shown, which means bullets remained
                // at the last updataUI frame.
                if (!btnAttackHidden.isVisible()) {
                    // The bullet is spawned inside a Runnable passed to LeBox2DWorld.run, which
                    // checks again for a stage and a bullet before adding it and taking one off
                    // the count.
                    LeBox2DWorld.run(new Runnable() {
                        @Override
                        public void run() {
                            Stage actorStage = playerActor.getStage();
                            if (actorStage == null || UserData.numBullet <= 0) {
                                return;
                            }
                            actorStage.addActor(new PlayerBullet(playerActor));
                            UserData.numBullet--;
                            // Clamps the count so it never goes below zero.
                            if (UserData.numBullet <= 0) UserData.numBullet = 0;
                        }
                    });
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Pause button with hand-made feedback: alpha and sound on press, and the action on
        // release.
        final Actor pause = findActor("gamePause");
        pause.addListener(new ClickListener() {
                              @Override
                              public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                  LeFixedActions.touchDown_Alpha(pause);
                                  SoundManager.playSound("sounds/btn");
                                  return super.touchDown(event, x, y, pointer, button);
                              }

                              @Override
                              public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                  super.touchUp(event, x, y, pointer, button);
                                  LeFixedActions.touchUp_Alpha(pause);

                                  // Release does nothing while any dialog is already open.
                                  if (!Global.getScreen().haveNoDialog()) {
                                      return;
                                  }

                                  // ADAgent.setPause decides between the ad pause dialog and the
                                  // settings dialog. Both go through changeSecondaryUI, which sets
                                  // guiHasChild.
                                  if (ADAgent.setPause()) {
                                      ADPause adPause = UIUtils.obtain(ADPause.class);
                                      changeSecondaryUI(adPause);
                                  } else {
                                      SetDialog setDialog = UIUtils.obtain(SetDialog.class);
                                      setDialog.asSet(false);
                                      changeSecondaryUI(setDialog);
                                  }

                                  DeBug.Log(getClass(), "点击暂停   暂停");

                              }
                          }

        );

    }


    /**
     * Counts the warning beeps played in the current low-time stretch. It shifts the next beep
     * threshold.
     */
    private int timeTip;
    /**
     * Set once in initialize from UserData.gameTime. This class does not change it afterwards.
     */
    public float cacheTime;//记录总时间

    public void updataUI(float delta) {

        //对话框都已关闭
        if (MessageCenter.guiHasChild && Global.getScreen().haveNoDialog()) {
            changeToNone();
        }

        // 计时只在游戏进行中流逝，界面仍每帧刷新
        if (!MessageCenter.gamePause && !MessageCenter.gameOver && !MessageCenter.guiHasChild && !StartUI.show) {
            // gameTime counts down toward the loss, and resultTime counts up the time actually
            // played.
            UserData.gameTime -= delta;
            UserData.resultTime += delta;
        }

        fntBulletNum.setText(UserData.numBullet + "/" + UserData.numBulletCeiling);
        fntGameGoldNum.setText(UserData.numGold + "/" + UserData.gameTotalGold);

        // Displays lives minus one, clamped at zero. For example, numLife 3 shows 2 and numLife 0
        // shows 0.
        int dieNum = UserData.numLife - 1;
        if (dieNum <= 0) {
            dieNum = 0;
        }
        fntLifeNum.setText(dieNum + "");

        // The cast truncates, so 9.7 seconds shows as 9.
        String time = LeDate.getTimeFormat((int) UserData.gameTime);
        fntTime.setText(time);

        // The threshold is 11 - 2*timeTip. With timeTip 0 it is 11, then 9, 7, 5, 3 and 1, so a
        // beep plays about every two seconds from 11 down. The count resets only once time rises
        // above 11 again.
        if (UserData.gameTime <= 10 - timeTip * 2 + 1) {
            timeToTip();
        } else if (UserData.gameTime > 11) {
            timeTip = 0;
        }

        // Running out of time counts as a loss, once.
        if (UserData.gameTime <= 0 && !MessageCenter.gameOver) {
            gameOver(false);
        }

        // Forces a win on every frame while the flag is set. gameOver's guards make the repeats
        // no-ops.
        if (MessageCenter.ImmediatelyPass) {
            gameOver(true);
        }


        //按钮更新
        if (UserData.numBullet <= 0) {
            // With no bullets, the greyed variant is shown and the attack target stops taking
            // touches.
            btnAttackDisplay.setVisible(false);
            btnAttackHidden.setVisible(true);
            attackButton.setTouchable(Touchable.disabled);
        } else {
            btnAttackDisplay.setVisible(true);
            btnAttackHidden.setVisible(false);
            attackButton.setTouchable(Touchable.enabled);
        }

        // Debug builds only: pressing P forces an immediate win.
        if (DeBug.DeBugOptionsMenu && Gdx.input.isKeyJustPressed(Input.Keys.P)) {//测试
            MessageCenter.ImmediatelyPass = true;
        }

    }


    /**
     * Each call raises the next threshold in updataUI by lowering it two seconds.
     */
    private void timeToTip() {
        timeTip++;
        SoundManager.playSound("sounds/remindTime");
    }

    /**
     * 改变生命数量
     * [add]true  :则为增加一条命   false：则-1  添加到GUI
     */
    public void changeLifeNum(boolean add) {

        // Pulses the shop life icon. The label written here keeps the raw numLife until the next
        // updataUI frame rewrites it.
        findActor("icoShopLife").addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1, 1, 0.2f)));
        UserData.numLife = add ? UserData.numLife + 1 : UserData.numLife - 1;
        fntLifeNum.setText(UserData.numLife + "");
    }


    /**
     * 更改界面到无(false)
     */

    @Override
    public void changeToNone() {
        // Also clears the pause and child-dialog flags that updataUI checks.
        super.changeToNone();
        MessageCenter.gamePause = false;
        MessageCenter.guiHasChild = false;
    }

    /**
     * 用以更改次级界面
     */
    @Override
    public void changeSecondaryUI(SecondaryUI secondaryUI) {
        // Marks that a child dialog is open, which stops the countdown in updataUI.
        super.changeSecondaryUI(secondaryUI);
        MessageCenter.guiHasChild = true;
    }


    /**
     * Set the first time the revive window is shown, so it is offered once until initialize runs
     * again.
     */
    private boolean useReviveWindow;

    /**
     * 游戏结束   isWin：false：死亡或失败  true：胜利
     *
     * @param isWin
     */
    public void gameOver(boolean isWin) {
        // Two guards: the shared gameOver flag and this UI's own result flag. Either one makes
        // repeat calls no-ops.
        if (MessageCenter.gameOver) {
            DeBug.Log(getClass(), "切换结束被拦截gameOver");
            return;
        }
        if (result) {
            DeBug.Log(getClass(), "切换游戏结束   result  为  true  " + result);
            return;
        }

        if (isWin) {
            SoundManager.playSound("sounds/gamewin");
        } else {
            SoundManager.playSound("sounds/gameover");
        }

        // Background music stays paused while the result windows are shown.
        SoundManager.pauseBgm();

        // The guards are set before any window opens, so later frames cannot re-enter.
        result = true;
        UserData.resultGold = UserData.numGold;
        MessageCenter.gameOver = true;

        // Releases held direction buttons so the player does not keep moving behind the dialog.
        resetDirBtn();

        // A loss with lives and time left opens DropDie. A loss with exactly zero lives and no
        // revive used yet opens Revive with a 10-second timer. A win, a timeout, or a second death
        // at zero lives falls through to the end window.
        if (!isWin && UserData.numLife > 0 && UserData.gameTime > 0) {
            changeSecondaryUI(UIUtils.obtain(DropDie.class));
        } else if (!useReviveWindow && !isWin && UserData.numLife == 0) {
            useReviveWindow = true;
            Revive.timing = 10;
            changeSecondaryUI(UIUtils.obtain(Revive.class));
        } else {
            final PsdUISecondaryUI overWindow = ((PsdUISecondaryUI) UIUtils.obtain(getOverClass(isWin)));
            // No end window is shown if the obtained UI is null.
            if (overWindow == null) {
                DeBug.Log(getClass(), "切换游戏结束   界面为null");
                return;
            }
            if (overWindow.isShow()) {
                DeBug.Log(getClass(), "切换游戏结束   界面为存在");
            } else {
                // When UserData asks for a rating, the native ad is hidden and the Rate dialog
                // goes on top. Its runnable adds the end window as a dialog after rating, which
                // skips changeSecondaryUI.
                if (UserData.getInstance().showRate()) {
                    System.out.println("显示评价");
                    OpenGame.hideNativeAd();
                    Rate rate = UIUtils.obtain(Rate.class);
                    Global.getScreen().dialogUi.addActor(rate);
                    rate.setDialog(overWindow);
                    rate.setRun(new Runnable() {
                        @Override
                        public void run() {
                            Global.getScreen().addDialog(overWindow, false);
                        }
                    });
                    rate.show();
                } else {
                    System.out.println("没有显示评价------");
                    changeSecondaryUI(overWindow);
                }
            }
        }

    }

    /**
     * Records the isWin value of the last getOverClass call.
     */
    public static boolean wing;

    /**
     * ADAgent.setOver decides between the ad-backed and the plain result window. The banner is
     * hidden in every case.
     */
    public static Class<?> getOverClass(boolean isWin) {
        wing = isWin;
        Class<?> over = null;
        if (ADAgent.setOver(isWin)) {
            if (isWin) {
                over = ADWin.class;
            } else {
                over = ADOver.class;
            }
        } else {
            if (isWin) {
                over = WinWindow.class;
            } else {
                over = OverWindow.class;
            }
        }

        OpenGame.hideBanner();

        System.out.println("界面类：" + over + "???" + isWin);
        return over;
    }

    /**
     * Uses the same mapping but asks ADAgent.setOverChangeADSize. Unlike getOverClass, it leaves
     * wing and the banner alone.
     */
    public static Class<?> getOverVideoClass(boolean isWin) {
        if (ADAgent.setOverChangeADSize(isWin, true)) {
            if (isWin) {
                return ADWin.class;
            } else {
                return ADOver.class;
            }
        } else {
            if (isWin) {
                return WinWindow.class;
            } else {
                return OverWindow.class;
            }
        }
    }


    /**
     * The HUD state is updated before the children act on this frame.
     */
    @Override
    public void act(float delta) {
        updataUI(delta);
        super.act(delta);
    }

    /**
     * Returns true on every path, so the back key is always consumed during play.
     */
    @Override
    public boolean onBackKeyDown() {

        if (!StartUI.show) {
            if (MessageCenter.isGuide) {
                return true;
            }
        }
        return true;
    }

    private void resetDirBtn() {
        for (LeButton btn : btnsArray) {
            btn.resetTouch();
        }
    }

    /***
     * 游戏复活
     *
     */
    public void restartGame() {
        // Revive path: releases the direction buttons and clears the result guard so gameOver can
        // fire again before the player is restored.
        resetDirBtn();
        // Set before MessageCenter.init. The existing note warns not to change this lightly.
        MessageCenter.rebirth = true;//着重判定      别乱开
        DynamicParseMap.initScreenArray();
        result = false;
        buffIcoGroup.clearBuff();
        MessageCenter.init();

        playerActor.hasLifeRestar();
    }

    /**
     * Pauses the game and marks guide mode, then builds a step-by-step overlay over an 80% mask
     * sent behind the guide elements. The steps run left or right, then jump, then attack. The
     * attack click hides the overlay, records completion in UserData and unpauses.
     */
    public void guide() {
        MessageCenter.gamePause = true;
        MessageCenter.isGuide = true;
        final Group groupGuide = ((Group) findActor("groupGuide"));
        groupGuide.setVisible(true);
        Image mask = LeTexture.creatLeMask(0.8f, getWidth(), getHeight());
        mask.setPosition(0, 0);
        groupGuide.addActor(mask);
        mask.toBack();

        final Image mBack = ((Image) groupGuide.findActor("movelr"));
        final Image jBack = ((Image) groupGuide.findActor("jumpl"));
        final Image fBack = ((Image) groupGuide.findActor("shootl"));
        final LeButton btnLeft = ((LeButton) groupGuide.findActor("btnLeft"));
        final LeButton btnRight = ((LeButton) groupGuide.findActor("btnRight"));
        final LeButton btnJump = ((LeButton) groupGuide.findActor("btnJump"));
        final LeButton btnAttack = ((LeButton) groupGuide.findActor("btnAttackDisplay"));
        // Every hint image starts scaled to zero and every guide button starts invisible and
        // transparent, so guideAction can animate them in.
        mBack.setScale(0);
        jBack.setScale(0);
        fBack.setScale(0);
        btnLeft.setVisible(false);
        btnRight.setVisible(false);
        btnJump.setVisible(false);
        btnAttack.setVisible(false);
        btnLeft.setColor(1, 1, 1, 0);
        btnRight.setColor(1, 1, 1, 0);
        btnJump.setColor(1, 1, 1, 0);
        btnAttack.setColor(1, 1, 1, 0);

        // First step: show both movement buttons and pop in the move hint.
        guideAction(null, btnLeft, null, mBack);

        guideAction(null, btnRight, null, null);

        // A tap on either movement button hides both, shows jump, and swaps the move hint for the
        // jump hint.
        btnLeft.click(new Runnable() {

            @Override
            public void run() {
                guideAction(btnLeft, btnJump, mBack, jBack);
                guideAction(btnRight, null, null, null);
            }
        });
        btnRight.click(new Runnable() {
            @Override
            public void run() {
                guideAction(btnLeft, null, null, null);
                guideAction(btnRight, btnJump, mBack, jBack);
            }
        });
        btnJump.click(new Runnable() {
            @Override
            public void run() {
                guideAction(btnJump, btnAttack, jBack, fBack);
            }
        });
        btnAttack.click(new Runnable() {
            @Override
            public void run() {
                groupGuide.setVisible(false);
                UserData.getInstance().guide();
                MessageCenter.gamePause = false;
                MessageCenter.isGuide = false;
            }
        });
    }

    /**
     * Fades out and then hides hiddenBtn, fades in showbtn on top, shrinks backImage1 and grows
     * backImage2 over 0.2 seconds. Any null argument skips its part.
     */
    private void guideAction(final Actor hiddenBtn, Actor showbtn, final Actor backImage1, final Actor backImage2) {
        if (hiddenBtn != null) {
            // Visibility is switched off only after the fade, so the fade stays visible.
            hiddenBtn.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    hiddenBtn.setVisible(false);
                }
            })));
        }
        if (showbtn != null) {
            showbtn.setVisible(true);
            showbtn.toFront();
            showbtn.addAction(Actions.alpha(1, 0.2f));
        }

        if (backImage1 != null) {
            backImage1.setOrigin(Align.center);
            backImage1.addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.swingOut));
        }
        if (backImage2 != null) {
            backImage2.setOrigin(Align.center);
            backImage2.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut));
        }
    }


    PlayerActor playerActor;//注意释放！！！


    @Override
    public void clear() {
        super.clear();

        // Drops the player reference so the UI no longer holds the PlayerActor.
        playerActor = null;
        buffIcoGroup = null;
        fntGameGoldNum = null;
        fntBulletNum = null;
        fntLifeNum = null;
        fntTime = null;
        btnAttackHidden = null;
        btnAttackDisplay = null;
        attackButton = null;
        // The array is emptied, not nulled.
        btnsArray.clear();
    }

}
