/*
 * Answers each billing callback by writing one debug line under a shared tag and doing nothing
 * else. Subclasses can override the callbacks they act on and keep this logging for the rest.
 */
package com.priteren.rattle.interactive_sound.watchface;

import android.content.Intent;
import android.util.Log;

import io.github.tslamic.prem.PremiumerListener;
import io.github.tslamic.prem.Purchase;
import io.github.tslamic.prem.SkuDetails;

/**
 * Billing listener that logs every callback; AdsListener builds on it.
 */
public class LogPremiumerListener implements PremiumerListener {
    /**
     * Tests read these lines back by this tag.
     */
    private static final String TAG = "Premiumer";

    @Override
    public void onBillingAvailable() {
        Log.d(TAG, "onBillingAvailable");
    }

    @Override
    public void onBillingUnavailable() {
        Log.d(TAG, "onBillingUnavailable");
    }

    @Override
    public void onShowAds() {
        Log.d(TAG, "onShowAds");
    }

    @Override
    public void onHideAds() {
        Log.d(TAG, "onHideAds");
    }

    @Override
    public void onPurchaseBadResult(int resultCode, Intent data) {
        // Only the result code is logged, not the Intent; the unpaid purchase in the settings test
        // logs "onPurchaseBadResult: 0".
        Log.d(TAG, "onPurchaseBadResult: " + resultCode);
    }

    @Override
    public void onSkuConsumed() {
        Log.d(TAG, "onSkuConsumed");
    }

    @Override
    public void onFailedToConsumeSku() {
        Log.d(TAG, "onFailedToConsumeSku");
    }

    @Override
    public void onSkuDetails(SkuDetails details) {
        Log.d(TAG, "onSkuDetails: " + details);
    }

    @Override
    public void onPurchaseDetails(Purchase purchase) {
        // A null purchase concatenates as "null", giving "onPurchaseDetails: null".
        Log.d(TAG, "onPurchaseDetails: " + purchase);
    }
}
