// Stand-in for Google Mobile Ads: the image or video of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();

    /** Whether there is video, as the app's adapter code names it. */
    default boolean z0() {
        return hasVideoContent();
    }
}
