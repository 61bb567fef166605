// Stand-in for Google Mobile Ads' VideoController (not the real library): placeholder ads hold no video.
package com.google.android.gms.ads;

public class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /**
     * Always false, unlike real ads that hold video.
     */
    public boolean hasVideoContent() {
        return false;
    }
}
