// Stand-in for Google Mobile Ads' InterstitialAd (not the real library): it loads at once, shows a
// placeholder dialog, and reports onAdClosed when that dialog is dismissed.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

public class InterstitialAd {
    private final Context context;
    private PlaceholderAdView placeholder;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The ad unit id is ignored here, whereas the real InterstitialAd uses it to choose which ad
     * to load.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
        if (placeholder != null) {
            placeholder.setAdListener(listener);
        }
    }

    public void loadAd(AdRequest request) {
        placeholder = new PlaceholderAdView(context, (AttributeSet) null);
        placeholder.setAdListener(adListener);
        placeholder.loadAd(request);
    }

    public boolean isLoaded() {
        return placeholder != null && placeholder.isLoaded();
    }

    public void show() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        placeholder = null;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        dialog.show();
    }
}
