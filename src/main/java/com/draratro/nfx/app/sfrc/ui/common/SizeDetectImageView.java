/*
 * ImageView that tells a registered listener once it has been laid out with a real size:
 * onSizeChanged forwards only the size changes where both width and height are positive.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SizeDetectImageView extends ImageView {
    private SizeChangeListener listener;

    public SizeDetectImageView(final Context context) {
        super(context);
    }

    public SizeDetectImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeDetectImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(final SizeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes, such as before the first layout, are skipped. The callback carries no sizes,
        // so the listener reads them from the view, and each later nonzero resize calls it again.
        if (listener != null && w > 0 && h > 0) {
            listener.onSizeDetected();
        }
    }

    public interface SizeChangeListener {
        void onSizeDetected();
    }
}
