/*
 * Checks the user's diamond balance in UserData against a price: onBuy deducts the price and runs
 * success when the balance covers it, otherwise fail, while contrast only runs fail when short.
 */
package com.zalnerex.shaw.game.utils;

import com.zalnerex.shaw.game.data.UserData;

public class ShopUtils {
    public static void onBuy(int price, Runnable success, Runnable fail) {

        if (UserData.getInstance().getDiamondValue() >= price) {
            UserData.getInstance().subDiamond(price);
            success.run();
        } else {
            fail.run();
        }

    }

    public static void contrast(int diamond, Runnable fail) {
        if (UserData.getInstance().getDiamondValue() < diamond) {
            if (fail != null) {
                fail.run();
            }
        }

    }
}
