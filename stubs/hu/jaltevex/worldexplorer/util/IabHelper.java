/*
 * STAND-IN for the in-app billing helper and the store's billing service behind it, which can't
 * be had here. Setup succeeds, the store owns nothing for this user, and every purchase flow ends
 * unpaid: the listener gets a failure result. Nothing here ever answers paid.
 */
package hu.jaltevex.worldexplorer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
	private static final String DEBUG_TAG = "IabHelper";

	// Response codes of the store's billing service
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final String[] RESPONSE_TEXTS = {
		"OK", "User Canceled", "Service Unavailable", "Billing Unavailable", "Item unavailable",
		"Developer Error", "Error", "Item Already Owned", "Item not owned" };

	public boolean mSetupDone = false;
	boolean mDebugLog = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * No store is reached and no signature is checked, so neither is kept.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		mSetupDone = true;
		logDebug("Setup done.");
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("Purchase of " + sku + " asked, the store is not reachable.");
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Unable to buy item"), null);
	}

	/**
	 * No purchase flow waits for an activity result here, so nothing is handled.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}

	public void dispose() {
		mSetupDone = false;
	}

	/**
	 * "code:Text" for a known code, for example "3:Billing Unavailable"; "code:Unknown" otherwise.
	 */
	public static String getResponseDesc(int code) {
		if (code >= 0 && code < RESPONSE_TEXTS.length)
			return code + ":" + RESPONSE_TEXTS[code];
		return code + ":Unknown";
	}

	void logDebug(String msg) {
		if (mDebugLog) Log.d(DEBUG_TAG, msg);
	}
}
