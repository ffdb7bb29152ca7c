/*
 * Connects the game's Payable contract to in-app billing through GoogleBillingUtil. The
 * constructor configures that helper with the product id list, registers this object for setup,
 * query, purchase and consume events, and starts an inventory query. It also builds a purchase
 * verifier with this object as its listener. pay turns an index into a product id and launches the
 * purchase. onPurchaseCompleted turns the bought id back into an index for Pay.payOK. Every other
 * callback and both lifecycle methods have empty bodies.
 */
package open.sdk.game;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralvodex.sdk.purchase.GoogleBillingUtil;
import com.ralvodex.sdk.purchase.GooglePurchase;
import com.ralvodex.sdk.purchase.VerifyPurchaseUtil;

import java.util.ArrayList;
import java.util.List;

import sdk.game.shaw.Pay;
import sdk.game.shaw.able.Payable;

public class GooglePay implements Payable, GoogleBillingUtil.OnStartSetupFinishedListener, GoogleBillingUtil.OnQueryFinishedListener, GoogleBillingUtil.OnPurchaseFinishedListener, GoogleBillingUtil.OnConsumeFinishedListener, VerifyPurchaseUtil.OnVerifyPurchaseListener {

    String base64key = "YOUR_BASE64_PUBLIC_KEY";

    /**
     * A product's position in this array is its index everywhere: pay(index) reads it and getID
     * returns it to Pay.payOK, so reordering or inserting entries changes which item the game
     * credits.
     */
    String[] code = {"com.jabber.superjump21", "com.jabber.superjump22", "com.jabber.superjump23", "com.jabber.superjump24",};

    /**
     * Empty, so the billing helper is configured with in-app products only.
     */
    String[] subsSKUS = new String[]{};

    GoogleBillingUtil googleBillingUtil = null;
    VerifyPurchaseUtil verifyPurchaseUtil = null;
    Activity mActivity;

    public GooglePay(Activity mActivity) {
        this.mActivity = mActivity;

        String aa = "";
        for (int i = 0, length = code.length; i < length; i++) {
            aa += code[i];
            aa += ",";
        }

        // Registers this object as the setup, query, purchase and consume listener before build,
        // so the callbacks below receive the results.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(false)
                .setInAppSKUS(code)
                .setSubsSKUS(subsSKUS)
                .setAutoConsumeAsync(true)
                .setOnStartSetupFinishedListener(this)
                .setOnQueryFinishedListener(this)
                .setOnPurchaseFinishedListener(this)
                .setOnConsumeFinishedListener(this)
                .build(mActivity);

        // Starts an in-app inventory query right after build; its results arrive in the onQuery
        // callbacks, which do nothing with them.
        googleBillingUtil.queryInventoryInApp();

        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setOnVerifyPurchaseListener(this)
                .build(mActivity);
    }


    /**
     * Linear search for the product's position in code. A null or unlisted id falls through to 0,
     * the same index as the first product, so it is reported as product 0. For example, the third
     * id in code returns 2.
     */
    private int getID(String productid) {
        for (int i = 0; i < code.length; i++) {
            if (productid != null && productid.equals(code[i])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void pay(int index, PayResultsListening listener) {
        // An out-of-range index returns without starting a purchase or calling the listener.
        if (index < 0 || index >= code.length) {
            return;
        }

        String nproductid = code[index];

        System.out.println("&&&&&&&PayManager pay nproductid ="+nproductid);
        googleBillingUtil.purchaseInApp(mActivity, nproductid);
    }


    /**
     * 监听订单支付完成的回调
     */
    @Override
    public void onPurchaseCompleted(int responseCode, Purchase alipurchaseData) {
        // Only the first SKU of the purchase is credited; a purchase with no SKUs is ignored.
        ArrayList<String> skus = alipurchaseData.getSkus();
        if (skus.isEmpty())
            return;
        Pay.payOK(getID(skus.get(0)));
        System.out.println("onPurchaseSuccess 111111111111");
    }


    @Override
    public void onQueryFail(int responseCode, String successType, List<SkuDetails> querySKUS) {

    }

    @Override
    public void onQuerySuccess(String successType, List<SkuDetails> querySKUS) {
    }

    @Override
    public void onQueryError() {

    }

    @Override
    public void onVerifyFinish(GooglePurchase data) {
    }

    @Override
    public void onVerifyError(int responseCode, GooglePurchase errorData) {
    }

    @Override
    public void onPurchasePending(int responseCode, Purchase pendingData) {
        // 商品处于pending状态
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        // 支付失败的回调，报错都在responseCode里面
    }

    @Override
    public void onPurchaseError(String result) {

    }

    @Override
    public void onPurchaseCanceled() {

    }

    @Override
    public void onSetupSuccess() {

    }

    @Override
    public void onSetupFail(int responseCode) {
        //支付环境初始化失败的回调，报错信息在responseCode里面
    }

    @Override
    public void onSetupError() {
        //支付环境初始化异常的回调
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
    }

    @Override
    public void onConsumeFail(int responseCode, String errorPurchaseToken) {
    }

    @Override
    public void onRepeatConsume(String purchaseToken) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
