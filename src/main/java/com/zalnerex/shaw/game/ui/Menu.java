/*
 * Sets up the main menu loaded from "Menu.pson". Start opens ChooseScreen, settings opens
 * SetDialog, the rating button either opens the debug dialog or calls rateApp, and the promotion
 * button reports a developer-ad click. asLoading() shrinks all buttons to scale 0, and showBtn()
 * then pops them back in one after another. While not loading, every frame shows or hides the
 * promotion button and its "new" badge from the ad switch.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.ScreenOffest;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.sydavan.gdx.psd.PsdUI;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.UIUtils;

import sdk.game.shaw.OpenGame;

public class Menu extends PsdUI {
    Actor btnPopularize ,fntNew;

    boolean asLoading;
    public Menu() {
        super("Menu.pson");
    }

    /**
     * The order in which initialize() adds actors decides the pop-in order: start, settings,
     * rating, promotion.
     */
    Array<Actor> btnsArray;

    @Override
    public void initialize() {
        btnsArray = new Array<>();

        getButton("btnStart").setClickType(LeButton.ClickType.alpha).click(new Runnable() {
            @Override
            public void run() {
                MyGame.getInstance().setScreen(ChooseScreen.class);
            }
        });

        getButton("btnSet").click(new Runnable() {
            @Override
            public void run() {
                // The shared SetDialog is switched to its settings mode before it is opened as the
                // secondary UI.
                SetDialog setDialog = UIUtils.obtain(SetDialog.class);
                setDialog.asSet(true);
                changeSecondaryUI(setDialog);
            }
        });

        getButton("btnEvaluation").click(new Runnable() {
            @Override
            public void run() {
                // With the debug menu flag on, this button opens the debug dialog, if a listener
                // is registered, instead of the rating page.
                if(DeBug.DeBugOptionsMenu){
                    if(MessageCenter.dialogListener!=null)
                    MessageCenter.dialogListener.showDialog();
                }else {
                    OpenGame.rateApp();
                }
            }
        });


        fntNew = findActor("fntNew");
        fntNew.setOrigin(Align.center);
        // The "new" badge pulses forever around its centre.
        fntNew.addAction(LeFixedActions.foreverScale(1.2f,0.3f));

        btnPopularize = findActor("btnPopularize");
        btnPopularize.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                OpenGame.devAdClick();
            }
        });

        btnsArray.add(findActor("btnStart"));
        btnsArray.add(findActor("btnSet"));
        btnsArray.add(findActor("btnEvaluation"));
        btnsArray.add(btnPopularize);

        // btnStart is left out of these ScreenOffest position changes.
        ScreenOffest.changePosition(findActor("btnSet"),true);
        ScreenOffest.changePosition(findActor("btnEvaluation"),true);
        ScreenOffest.changePosition(btnPopularize,true);
        ScreenOffest.changePosition(fntNew,true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While loading, the promotion button and badge stay hidden; otherwise they follow
        // OpenGame.getDevAdSwitch() on every frame, which overrides any visibility set elsewhere.
        if(asLoading){
            showPopularize(false);
           return;
        }
        showPopularize(OpenGame.getDevAdSwitch());
    }

    private void showPopularize(boolean show){
        btnPopularize.setVisible(show);
        fntNew.setVisible(show);
    }

    public void showBtn(){
        // Clearing the loading flag lets act() start showing the promotion items again.
        asLoading = false;
        showBtn(0);
    }

    // Pops the buttons in one after another
    private void showBtn(final int index){
        // Stops after the last entry; when noPopularize() returns true it also stops before the
        // final promotion entry.
        if(index > btnsArray.size-1||noPopularize()&&index>btnsArray.size-2){return;}
        final Actor actor = btnsArray.get(index);
        // Clearing first keeps a repeated pop-in from stacking a second forever pulse on the start
        // button.
        actor.clearActions();
        actor.addAction(Actions.parallel(
                Actions.scaleTo(1,1,.2f, Interpolation.swingOut),
                Actions.delay(0.1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if(index == 0){
                            actor.addAction(LeFixedActions.foreverScale(1.2f,0.8f));
                        }
                        if(index == btnsArray.size-1){
                            // The badge was set to scale 0 by asLoading() and comes back only when
                            // the last button is reached.
                            findActor("fntNew").setScale(1);
                        }
                        showBtn(index+1);
                    }
                }))));
    }

    /**
     * Sets the scale-0 starting state that showBtn() grows each button from.
     */
    public void asLoading(){
        asLoading = true;
        findActor("btnStart").setScale(0);
        findActor("btnSet").setScale(0);
        findActor("btnEvaluation").setScale(0);
        findActor("btnPopularize").setScale(0);
        findActor("fntNew").setScale(0);
    }

    /**
     * Always returns false, so the pop-in includes the promotion button.
     */
    private boolean noPopularize(){
        return false;
    }

    @Override
    public void initializeEvent() {

    }

    @Override
    public void statementUI() {

    }
}
