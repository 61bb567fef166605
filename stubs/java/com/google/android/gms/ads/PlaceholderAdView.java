// Part of the Google Mobile Ads stand-in (not in the real library): a plain placeholder that
// shows where an ad would be, once one is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class PlaceholderAdView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdListener adListener;
    private boolean loaded;

    public PlaceholderAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * The request is ignored and the load always succeeds on the next main-looper turn, whereas
     * real Mobile Ads views fetch over the network and can fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                invalidate();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loaded) {
            return;
        }
        paint.setColor(Color.rgb(0xFF, 0xE0, 0x82));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0x42, 0x42, 0x42));
        canvas.drawText("Ad", getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
