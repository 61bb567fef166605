// Stand-in for the prem billing library's PremiumerListener (not the real library): the callbacks
// that the Premiumer stand-in makes.
package io.github.tslamic.prem;

import android.content.Intent;

public interface PremiumerListener {
    void onBillingAvailable();

    void onBillingUnavailable();

    void onShowAds();

    void onHideAds();

    void onPurchaseBadResult(int resultCode, Intent data);

    void onSkuConsumed();

    void onFailedToConsumeSku();

    void onSkuDetails(SkuDetails details);

    void onPurchaseDetails(Purchase purchase);
}
