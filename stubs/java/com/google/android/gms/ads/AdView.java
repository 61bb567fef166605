// Stand-in for Google Mobile Ads' banner AdView (not the real library): a placeholder view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends PlaceholderAdView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
