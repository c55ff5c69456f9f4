package net.draratro.newssuite;

import android.content.Context;
import android.widget.FrameLayout;

/** A view inside an ad container; it gets the container's event listener when added. */
public class NsadNativeAdChildView extends FrameLayout {
    public NsadNativeAdContainerView.NativeAdEventListener listener;

    public NsadNativeAdChildView(Context context) {
        super(context);
    }
}
