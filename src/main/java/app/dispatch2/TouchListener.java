/*
 * Touch listener that delegates each event to a static handler chosen by the mode and returns that
 * handler's result as the consumed flag.
 */
package app.dispatch2;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.v1_2;
import com.inmobi.media.F7;
import com.inmobi.media.Xb;

public final class TouchListener implements View.OnTouchListener {
    public final int mode;

    public TouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return F7.a(view, motionEvent);
            case 1:
                return Xb.a(view, motionEvent);
            case 2:
                // These two handlers take the event before the view, unlike modes 0 and 1.
                return com.applovin.impl.adview.b_2.c(motionEvent, view);
            case 3:
                return v1_2.E(motionEvent, view);
            default:
                // Modes outside 0 to 3 report every touch as consumed without doing anything.
                return true;
        }
    }
}
