/*
 * Diamond purchase panel with one buy button per entry in Constants.diamonds. The static
 * reviveToThis flag selects a horizontal slide instead of the TV animation for both showing and
 * hiding, and is cleared once the hide action is built. A successful payment shows a toast with
 * the paid value, hiding the banner during the toast and showing it again afterwards when
 * UserData.setPay(0) returns less than 3. Closing resets PropListElement.hasTouched.
 */
package com.zalnerex.shaw.game.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;

import sdk.game.shaw.OpenGame;
import sdk.game.shaw.Pay;
import sdk.game.shaw.able.Payable;

public class BuyDiamond extends PsdUISecondaryUI {
    /**
     * Set by callers before opening; read by both animation builders and reset to false in
     * initializeHiddenAction.
     */
    public static boolean reviveToThis;

    public BuyDiamond() {
        super("BuyDiamond.pson");
        setOrigin(Align.center);
    }

    @Override
    public Action initializeShowAction(Action showAction) {
        // Resetting the position first gives both branches a fixed start; for a width of 720 the
        // slide-in jumps to x = 720, restores scale 1 and eases back to 0 over 0.2 seconds.
        setPosition(0, 0);
        if (reviveToThis) {
            return Actions.sequence(Actions.moveBy(getWidth(), 0), Actions.scaleTo(1, 1), Actions.moveBy(-getWidth(), 0, 0.2f, Interpolation.swing));
        } else {
            return LeFixedActions.turnOnTheTV();
        }
    }

    @Override
    public Action initializeHiddenAction(Action hiddenAction) {
        // The flag is read before it is cleared so the hide mirrors how the panel was shown; later
        // opens use the TV animation unless the flag is set again.
        Action action = reviveToThis
                ? Actions.sequence(Actions.moveBy(getWidth(), 0, 0.2f, Interpolation.swing))
                : LeFixedActions.turnOffTheTV(null);
        reviveToThis = false;
        return action;
    }

    @Override
    public void statementUI() {
        //指定actor生成类型
        PsdUtils.ToSpecifyActorClass("groupToast", ToastDiamond.class);
    }

    @Override
    public void initialize() {
        //醒目动画
        Actor hot = findActor("textHot");
        hot.setOrigin(Align.center);
        hot.addAction(forever(sequence(LeFixedActions.shake(15, 0.05f), delay(0.5f))));
        //已去广告时隐藏去广告文本
        findActor("text3NoAD").setVisible(!UserData.getInstance().getNoAD());
    }

    @Override
    public void initializeEvent() {
        getButton("btnClose").click(new Runnable() {
            @Override
            public void run() {
                hiddenOwn(true);
            }
        });
        for (int i = 0; i < Constants.diamonds.length; i++) {
            // Copy of the loop index for the listener; button i must be named groupBtnBuyDiamond
            // plus i, and i is also the id passed to Pay.pay.
            final int id = i;
            getButton("groupBtnBuyDiamond" + i).click(new Runnable() {
                @Override
                public void run() {
                    Pay.pay(id, new Payable.PayResultsListening() {

                        @Override
                        public void payOk(int value) {
                            // The banner is hidden only under the same setPay(0) check that later
                            // decides whether it is shown again after the toast.
                            if (UserData.getInstance().setPay(0) < 3) {
                                //付费后广告行为
                                OpenGame.hideBanner();
                            }

                            ToastDiamond toastDiamond = findActor("groupToast");
                            toastDiamond.setValue(value);
                            toastDiamond.show(true, new Runnable() {
                                @Override
                                public void run() {
                                    //付费较多时不再显示横幅广告
                                    if (UserData.getInstance().setPay(0) < 3) {
                                        OpenGame.showBanner("main");
                                    }
                                }
                            });
                        }

                        @Override
                        public void payFail(int id) {

                        }
                    });
                }
            });
        }
    }

    @Override
    public void hiddenOwn(boolean animation) {
        super.hiddenOwn(animation);
        PropListElement.hasTouched = false;
    }

    @Override
    public void show() {
        // Hidden before showing so a toast left from an earlier purchase is not visible when the
        // panel reopens.
        findActor("groupToast").setVisible(false);
        super.show();
    }
}
