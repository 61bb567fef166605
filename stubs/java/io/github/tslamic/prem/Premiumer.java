// Stand-in for the prem billing library's Premiumer (not the real library) and the store behind it.
// The store answers unpaid: purchase() grants nothing, and only a test's own call to
// setPurchasedByTest may make the SKU purchased.
package io.github.tslamic.prem;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Premiumer {
    private static volatile boolean purchased;

    private final String sku;
    private final PremiumerListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean bound;

    Premiumer(String sku, PremiumerListener listener) {
        this.sku = sku;
        this.listener = listener;
    }

    /** For tests only: the store's record of the purchase. */
    public static void setPurchasedByTest(boolean isPurchased) {
        purchased = isPurchased;
    }

    public void bind() {
        bound = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!bound) {
                    return;
                }
                // Billing always counts as available here, and onBillingUnavailable is never
                // called, unlike the library when Play billing can't be reached.
                listener.onBillingAvailable();
                if (purchased) {
                    listener.onHideAds();
                } else {
                    listener.onShowAds();
                }
            }
        });
    }

    public void unbind() {
        bound = false;
    }

    public void purchase(Activity activity) {
        listener.onPurchaseBadResult(Activity.RESULT_CANCELED, null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeSku() {
        if (purchased) {
            purchased = false;
            listener.onSkuConsumed();
        } else {
            listener.onFailedToConsumeSku();
        }
    }

    public void skuDetails() {
        listener.onSkuDetails(new SkuDetails(sku));
    }

    public void purchaseDetails() {
        listener.onPurchaseDetails(purchased ? new Purchase(sku) : null);
    }
}
