/*
 * Runs the level-won window. show() grades the result into stars, saves the grade and unlocks the
 * next level, resets every counter and star, and then leaves the rest to a subclass show action.
 * From there a chain runs through shared fields. The gold counter counts up and its end listener
 * starts HitTheStars, and each star's landing starts the next star. After the last star, a new
 * record adds diamonds, fireworks and the diamond count-up before the buttons swing; otherwise the
 * buttons swing directly. When the swing ends, new fireworks stop spawning, and each button clears
 * the fireworks group before it acts.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.utils.Constants;
import com.zalnerex.shaw.widget.Fireworks;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.math.RiseNumber;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.LeDate;
import com.sydavan.gdx.utils.SwingButtonAction;
import com.sydavan.gdx.utils.Tools;

import sdk.game.shaw.OpenGame;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class WinBase extends PsdUISecondaryUI {

    LeLabel resultGold, resultDamond;
    /**
     * riseNumber counts the diamonds shown in resultDamond and goleRiseNumber counts the gold
     * shown in resultGold. act reads both of them every frame.
     */
    RiseNumber riseNumber, goleRiseNumber;
    /**
     * Holds the layout centre of each star, in the same order as the children of groupWinStars. It
     * is filled once in initialize, before any star moves.
     */
    float[][] starsPosition;
    Action addFireworks;
    /**
     * starNum is the grade of this win and maxRecord is the best grade stored before it; show sets
     * both.
     */
    int starNum = 0, maxRecord = 0;
    Group fireworksGroup;
    ToastDiamond toastDiamond;
    PsdUISecondaryUI win = this;
    SwingButtonAction swingButtonAction;
    /**
     * Offset by which groupMain slides on a new record. It stays zero unless a subclass sets it.
     */
    Vector2 move;

    int gameTotalGold, getGold;

    public WinBase(String pson) {
        super(pson);
        System.out.println("WinBase:  "+pson);
    }

    @Override
    public void statementUI() {
        PsdUtils.ToLable("fntWinGold", G2dUtils.createLabelStyle("fnt/win.fnt", Color.WHITE));
        PsdUtils.ToLable("fntWinDiamond", G2dUtils.createLabelStyle("fnt/shopshuzi.fnt", Color.WHITE));
        PsdUtils.ToButton("btnContinue");
        PsdUtils.ToButton("btnPauseRestart");
        PsdUtils.ToButton("btnRestart");
        PsdUtils.ToButton("btnPauseContinue");
        PsdUtils.ToSpecifyActorClass("groupToast", ToastDiamond.class);
    }

    /**
     * 命中星
     *
     * @param i         当前星的下标
     * @param starNum   本次获得的星数
     * @param maxRecord 历史最高星数
     */
    public void HitTheStars(final int i, final int starNum, final int maxRecord) {
        // The chain ends once every earned star has landed. On a new record, groupMain slides by
        // move, fireworks start, and the diamond group fades in before the diamonds count up; the
        // counter's end listener then swings the buttons. Otherwise the buttons swing after 0.06s.
        // For example, starNum 2 with maxRecord 3 lands stars 0 and 1 and then swings.
        if (i >= starNum) {
            if (starNum > maxRecord) {
                findActor("groupMain").addAction(sequence(
                        Actions.moveBy(move.x, move.y, 0.3f),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                addCuantianhou();

                                findActor("groupDiamond").addAction(sequence(alpha(1, 0.3f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        riseNumber.start();
                                        SoundManager.playSound("sounds/getDiamond");
                                    }
                                })));
                            }
                        })
                ));
            } else {
                addAction(delay(0.06f, run(new Runnable() {
                    @Override
                    public void run() {
                        swingButtonAction.beginSwing();
                    }
                })));
            }
            return;
        }
        final Group group = findActor("groupWinStars");
        // starNum must not exceed the number of children in groupWinStars, since the i-th child is
        // read as the i-th star.
        final Image star = (Image) group.getChildren().get(i);
        star.setOrigin(Align.center);
        star.setVisible(true);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HitTheStars(i + 1, starNum, maxRecord);
            }
        };

        SoundManager.playSound("sounds/starHit");
        float x = starsPosition[i][0], y = starsPosition[i][1];
        Tools.setCenter(group, star);
        // The star starts at five times its size from the spot Tools.setCenter gives it, then
        // flies to its recorded centre.
        star.setScale(5);

        // Only the first star settles the diamond reward, so it is granted once per win. On a new
        // record, the reward is the getDamond entry for the new grade, which is saved to UserData
        // at once and added to the diamond counter's target. Otherwise diamond stays 0 and the
        // icon only pulses.
        if (i == 0) {
            int diamond = 0;
            if (starNum > maxRecord) {
                diamond = getDamond(starNum - 1);
                UserData.getInstance().addDiamond(diamond);
            }
            Actor icoDiamond = findActor("icoDiamond");
            icoDiamond.setOrigin(Align.center);
            icoDiamond.addAction(sequence(
                    scaleTo(1.5f, 1.5f, 0.2f),
                    scaleTo(1, 1, 0.2f)
            ));
            riseNumber.setActualValue(riseNumber.getActualValue() + diamond);
        }

        float moveTime = 0.3f;

        // The next star starts as soon as this one lands. Each landing also squashes the whole
        // window to 0.95 and back, taking 0.03s each way.
        star.addAction(
                sequence(
                        parallel(moveToAligned(x, y, Align.center, moveTime, Interpolation.exp10Out),
                                scaleTo(1, 1, moveTime),
                                sequence(
                                        rotateTo(180f, moveTime),
                                        rotateTo(0)
                                )
                        ),
                        run(runnable),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                final float duration = 0.03f;
                                addAction(
                                        sequence(
                                                scaleTo(0.95f, 0.95f, duration, Interpolation.circle),
                                                scaleTo(1, 1, duration, Interpolation.circle)
                                        )
                                );
                            }
                        })
                )
        );
    }

    @Override
    public Action initializeShowAction(Action showAction) {
        return null;
    }

    @Override
    public Action initializeHiddenAction(Action hiddenAction) {
        // Hiding plays turnOffTheTV with nothing queued after it; the show action is left to
        // subclasses.
        return LeFixedActions.turnOffTheTV(null);
    }

    @Override
    public void show() {
        // Resets the parts that the animations below change, so no state from an earlier showing
        // carries over.
        toastDiamond.setVisible(false);
        swingButtonAction.buttonInit();
        starNum = settlement();
        // Read before saveStar below runs, so maxRecord holds the best grade from earlier plays
        // and nothing this win writes.
        maxRecord = UserData.getInstance().getStar(UserData.lvID);

        UserData.getInstance().saveUnLockLv(UserData.lvID + 1);

        // The flag grants three stars once and is cleared, so the next win is graded normally. It
        // changes only starNum, after maxRecord has been read.
        if (MessageCenter.ImmediatelyPass) {
            MessageCenter.ImmediatelyPass = false;
            starNum = 3;
        }
        resultGold.setText("336/468");
        resultDamond.setText("x0");
        riseNumber.reset();
        goleRiseNumber.reset();
        // The gold counter aims at the gold collected this level; a subclass show action starts
        // it.
        goleRiseNumber.setActualValue(getGold);
        UserData.getInstance().saveStar(UserData.lvID, starNum);

        Info mainInfo = findInfo("groupMain");
        findActor("groupMain").setPosition(mainInfo.x, mainInfo.y);

        Group group = findActor("groupWinStars");
        Info info = findInfo("groupWinStars");
        group.setPosition(info.getX(), info.getY());
        Array<Actor> children = group.getChildren();
        Image star;
        // Each star goes back to its recorded centre, white and at scale 0, and stays unseen until
        // HitTheStars reaches it.
        for (int i = 0; i < children.size; i++) {
            star = (Image) children.get(i);
            star.setScale(0);
            star.setColor(Color.WHITE);
            star.setPosition(starsPosition[i][0], starsPosition[i][1], Align.center);
        }

        getButton("btnPauseContinue").setScale(0);
        getButton("btnContinue").setScale(0);

        Actor groupDiamond = findActor("groupDiamond");
        // Fully transparent until a new record fades it in over 0.3s.
        groupDiamond.setColor(1, 1, 1, 0);

        OpenGame.victoryLevel(starNum);
        OpenGame.appVictory(LeDate.getTimeFormat((int) UserData.gameTime), starNum);

        reward();
        super.show();
    }

    /**
     * Hook called just before the window appears, so subclasses can set up rewards; it is empty
     * here.
     */
    protected void reward() {
    }

    @Override
    public void act(float delta) {
        // Each frame the labels show the counters' current values as whole numbers: diamonds as x
        // followed by the count, and gold as collected over total, for example 336/468.
        float visualValue = riseNumber.getVisualValue(delta);
        resultDamond.setText("x" + (int) visualValue);

        visualValue = goleRiseNumber.getVisualValue(delta);
        resultGold.setText((int) visualValue + "/" + gameTotalGold);
        super.act(delta);
    }

    private int getDamond(int index) {
        // Index is the grade minus one, so a 3-star record reads entry 2 of the level diamond
        // table.
        return UserData.getInstance().getLvDiamond()[index];
    }

    @Override
    public void initialize() {
        move = new Vector2();
        toastDiamond = findActor("groupToast");
        // Six buttons, the normal and pause variants, join one swing sequence with 0.15s between
        // them. When the sequence ends, the fireworks action is removed, so no new bursts spawn.
        swingButtonAction = new SwingButtonAction(this);
        swingButtonAction.delay = 0.15f;
        swingButtonAction.addButton(getButton("btnMenu"));
        swingButtonAction.addButton(getButton("btnRestart"));
        swingButtonAction.addButton(getButton("btnContinue"));

        swingButtonAction.addButton(getButton("btnPauseMenu"));
        swingButtonAction.addButton(getButton("btnPauseRestart"));
        swingButtonAction.addButton(getButton("btnPauseContinue"));
        swingButtonAction.setEndRun(new Runnable() {
            @Override
            public void run() {
                fireworksGroup.removeAction(addFireworks);
            }
        });
        setOrigin(Align.center);
        // The gold counter's end starts the star chain at index 0, and the diamond counter's end
        // starts the button swing. The order on screen is therefore gold, stars, diamonds on a
        // record, and then buttons.
        riseNumber = new RiseNumber(0.5f, true);

        riseNumber.setOnEndListener(new RiseNumber.EndListener() {
            @Override
            public void onEndFinish() {
                swingButtonAction.beginSwing();
            }
        });

        goleRiseNumber = new RiseNumber(0.8f, true);
        goleRiseNumber.setOnEndListener(new RiseNumber.EndListener() {
            @Override
            public void onEndFinish() {
                HitTheStars(0, starNum, maxRecord);
            }
        });

        resultGold = findActor("fntWinGold");
        // win is this window itself, so the smaller gold font applies only when the instance is an
        // ADWin.
        if (win instanceof ADWin) {
            resultGold.setFontScale(0.8f);
        }
        resultGold.setText("6666");

        resultDamond = findActor("fntWinDiamond");
        resultDamond.setText("x6");


        Group group = findActor("groupWinStars");
        // One slot per child of groupWinStars, read from the layout before show or HitTheStars
        // moves any star.
        starsPosition = new float[group.getChildren().size][2];

        Actor actor;
        for (int i = 0; i < starsPosition.length; i++) {
            actor = group.getChildren().get(i);
            starsPosition[i][0] = actor.getX(Align.center);
            starsPosition[i][1] = actor.getY(Align.center);
        }

        // The fireworks group starts as a child of this window; addCuantianhou later moves it onto
        // the stage.
        fireworksGroup = new Group();
        addActor(fireworksGroup);
    }

    @Override
    public void initializeEvent() {
        // Each button first clears and detaches the fireworks group. After a new record the group
        // sits on the stage rather than inside this window, so hiding the window alone would leave
        // it there.
        getButton("btnPauseMenu").click(new Runnable() {
            @Override
            public void run() {
                fireworksGroup.clear();
                fireworksGroup.remove();

                // The menu buttons switch to ChooseScreen and hide the window without animation.
                MyGame.getInstance().setScreen(ChooseScreen.class);
                hiddenOwn(false);
            }
        });

        getButton("btnMenu").click(new Runnable() {
            @Override
            public void run() {
                fireworksGroup.clear();
                fireworksGroup.remove();

                MyGame.getInstance().setScreen(ChooseScreen.class);
                hiddenOwn(false);
            }
        });
        getButton("btnRestart").click(new Runnable() {
            @Override
            public void run() {
                fireworksGroup.clear();
                fireworksGroup.remove();
                hiddenOwn(false);
                // Restart needs the current screen to be a GameScreen. It hides that screen and
                // runs initGame and then startGame to play the level again.
                GameScreen gameScreen = (GameScreen) MyGame.getInstance().getScreen();
                gameScreen.hide();
                gameScreen.initGame();
                gameScreen.startGame();
            }
        });

        getButton("btnPauseRestart").click(new Runnable() {
            @Override
            public void run() {
                fireworksGroup.clear();
                fireworksGroup.remove();

                hiddenOwn(false);
                GameScreen gameScreen = (GameScreen) MyGame.getInstance().getScreen();
                gameScreen.hide();
                gameScreen.initGame();
                gameScreen.startGame();
            }
        });


        getButton("btnPauseContinue").click(new Runnable() {
            @Override
            public void run() {
                fireworksGroup.clear();
                fireworksGroup.remove();
                // The continue buttons do not hide the window here; they pass it to
                // LifeCycleUtils.winGame.
                LifeCycleUtils.winGame(win);
            }
        });

        getButton("btnContinue").click(new Runnable() {
            @Override
            public void run() {
                fireworksGroup.clear();
                fireworksGroup.remove();
                LifeCycleUtils.winGame(win);
            }
        });
        getButton("btnGroupGo").click(new Runnable() {
            @Override
            public void run() {
                // If the video reward is granted, it comes back through the listener that a
                // subclass sets in reward.
                OpenGame.playVideo("success");
            }
        });
    }

    /**
     * Grades the win by the share of gold collected. It also stores both gold totals for act and
     * show. percent is getGold over gameTotalGold times 100, and index ends as one past the last
     * Constants.ratios entry that percent exceeds, never below 1. For 336 of 468 gold, percent is
     * about 71.8. If gameTotalGold is 0 and no gold was collected, percent is NaN, no comparison
     * holds, and the grade is 1.
     */
    public int settlement() {
        gameTotalGold = UserData.gameTotalGold;
        getGold = UserData.resultGold;
        float percent = (float) getGold / (float) gameTotalGold * 100f;
        int index = 0;
        for (int i = 0; i < Constants.ratios.length; i++) {
            if (percent > Constants.ratios[i]) {
                index = i + 1;
            }
        }
        return index > 1 ? index : 1;
    }

    private void addCuantianhou() {
        SoundManager.playSound("sounds/fireworks");
        // Forever, every 0.05s, a pooled Fireworks is placed at this window's top-left corner,
        // turned 270 degrees and added to the group. This goes on until the swing's end removes
        // the action.
        addFireworks = forever(sequence(run(new Runnable() {
            @Override
            public void run() {
                Fireworks fw = Pools.obtain(Fireworks.class);
                fw.setPosition(0, getHeight());
                fw.setRotation(270);
                fw.play();
                fireworksGroup.addActor(fw);
            }
        }), Actions.delay(0.05f)));
        fireworksGroup.addAction(addFireworks);
        // Adding the group to the stage takes it out of this window and puts it last among the
        // stage's actors, so it draws over the others.
        getStage().addActor(fireworksGroup);
    }

    @Override
    public void hiddenOwn(boolean animation) {
        // Hides the native ad before the base class hides the window.
        OpenGame.hideNativeAd();
        super.hiddenOwn(animation);
    }

    @Override
    public boolean onBackKeyDown() {
        // Answers true to every back-key press and does not hide the window.
        return true;
    }
}
