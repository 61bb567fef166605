// Stand-in for the material-intro library's Slide (not the real library).
package com.heinrichreimersoftware.materialintro.slide;

import android.app.Activity;
import android.view.View;

public interface Slide {
    /** Builds the slide's view. */
    View createView(Activity activity);

    int getBackgroundDark();

    /** True while the slide holds the intro back, as missing permissions do. */
    boolean blocksForward(Activity activity);

    /** Asks for what the slide is waiting for. */
    void requestMissing(Activity activity);
}
