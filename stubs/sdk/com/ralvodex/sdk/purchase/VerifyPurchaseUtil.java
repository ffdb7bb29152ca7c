package com.ralvodex.sdk.purchase;

import android.app.Activity;

/** Stand-in for the billing SDK's purchase verification (a billing service, not available here): with no store, nothing is ever verified. */
public class VerifyPurchaseUtil {
	private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();

	public static VerifyPurchaseUtil getInstance() {
		return instance;
	}

	public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener l) {
		return this;
	}

	public VerifyPurchaseUtil build(Activity activity) {
		return this;
	}

	public interface OnVerifyPurchaseListener {
		void onVerifyFinish(GooglePurchase data);

		void onVerifyError(int responseCode, GooglePurchase errorData);
	}
}
