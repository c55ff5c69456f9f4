// Stand-in for the AdGeneration SDK: the floating "wipe" ad, by the SDK-internal member names the app's wipe code has
// (u its handler, e its listener, d its view, n/o its position, a() its width, e() its relayout).
package com.socdm.d.adgeneration.wipe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.socdm.d.adgeneration.ADGListener;

public class ADGWipe {
    public final Handler u = new Handler(Looper.getMainLooper());
    public ADGListener e;
    public final View d;
    public boolean isReady;
    public int n;
    public int o;
    private final int width = 200;

    public ADGWipe(Context context) {
        d = new FrameLayout(context);
        d.setVisibility(View.GONE);
    }

    public int a() {
        return width;
    }

    /** The y position kept on screen. */
    public int a(int y) {
        return Math.max(0, y);
    }

    /** Applies the position n, o to the view. */
    public void e() {
        d.setTranslationX(n);
        d.setTranslationY(o);
    }

    public static int access$getFixedPositionTouchUpWidth(ADGWipe wipe, int x) {
        return Math.max(0, x);
    }

    public void dismiss() {
        isReady = false;
        d.setVisibility(View.GONE);
    }
}
