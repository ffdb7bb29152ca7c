package com.ralvodex.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Stand-in for the billing SDK's Google Play billing helper (a billing service, not available here). There is
 * no store: setup and queries fail, and every purchase request ends unpaid in onPurchaseFailed.
 */
public class GoogleBillingUtil {
	private static final GoogleBillingUtil instance = new GoogleBillingUtil();
	private OnStartSetupFinishedListener setupListener;
	private OnQueryFinishedListener queryListener;
	private OnPurchaseFinishedListener purchaseListener;

	public static GoogleBillingUtil getInstance() {
		return instance;
	}

	public GoogleBillingUtil setDebugAble(boolean debug) {
		return this;
	}

	public GoogleBillingUtil setInAppSKUS(String[] skus) {
		return this;
	}

	public GoogleBillingUtil setSubsSKUS(String[] skus) {
		return this;
	}

	public GoogleBillingUtil setAutoConsumeAsync(boolean auto) {
		return this;
	}

	public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener l) {
		setupListener = l;
		return this;
	}

	public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener l) {
		queryListener = l;
		return this;
	}

	public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener l) {
		purchaseListener = l;
		return this;
	}

	public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener l) {
		return this;
	}

	public GoogleBillingUtil build(Activity activity) {
		setupListener.onSetupFail(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
		return this;
	}

	public void queryInventoryInApp() {
		queryListener.onQueryError();
	}

	public void purchaseInApp(Activity activity, String skuId) {
		purchaseListener.onPurchaseFailed(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
	}

	public interface OnStartSetupFinishedListener {
		void onSetupSuccess();

		void onSetupFail(int responseCode);

		void onSetupError();
	}

	public interface OnQueryFinishedListener {
		void onQuerySuccess(String skuType, List<SkuDetails> list);

		void onQueryFail(int responseCode, String skuType, List<SkuDetails> list);

		void onQueryError();
	}

	public interface OnPurchaseFinishedListener {
		void onPurchaseCompleted(int responseCode, Purchase purchase);

		void onPurchasePending(int responseCode, Purchase purchase);

		void onPurchaseFailed(int responseCode);

		void onPurchaseError(String result);

		void onPurchaseCanceled();
	}

	public interface OnConsumeFinishedListener {
		void onConsumeSuccess(String purchaseToken);

		void onConsumeFail(int responseCode, String purchaseToken);

		void onRepeatConsume(String purchaseToken);
	}
}
