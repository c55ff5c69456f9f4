// Stand-in for the Taboola SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The SDK's recommendation view: an empty frame here. */
public class TaboolaWidget extends FrameLayout {
    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
