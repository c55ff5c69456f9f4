package com.draratro.nfx.app.sfrc.layout;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Measures how the texts of a native ad fit its layout: the lines the main and sub texts take and
 * the width left for the image.
 */
public class AdConfig {

    /** The number of lines the text view's text takes at the width of the container. */
    public int measureMainLines(Context context, View container, TextView textView) {
        if (textView == null) {
            return 0;
        }
        return measureLines(textView, availableWidth(container, textView));
    }

    /**
     * The number of lines the advertiser, call-to-action and PR texts take together at the width
     * of the container. Missing views count as none.
     */
    public int measureSubLines(Context context, View container, TextView advertiser, View callToAction, TextView pr) {
        int lines = 0;
        if (advertiser != null) {
            lines += measureLines(advertiser, availableWidth(container, advertiser));
        }
        if (callToAction instanceof TextView) {
            lines += measureLines((TextView) callToAction, availableWidth(container, callToAction));
        }
        if (pr != null) {
            lines += measureLines(pr, availableWidth(container, pr));
        }
        return lines;
    }

    /**
     * The height (px) the publisher and PR lines take below the main text of a layout. The layout
     * id only identifies the layout and does not change the result.
     */
    public int calculateTextHeight(Context context, ViewGroup container, TextView publisher, int layoutId, TextView pr) {
        int height = 0;
        if (publisher != null) {
            height += publisher.getLineHeight();
        }
        if (pr != null) {
            height += pr.getLineHeight();
        }
        return height;
    }

    /** The width (px) left for the image beside the main text in the container. */
    public int calculateImageWidth(Context context, ViewGroup container, TextView mainText) {
        if (container == null) {
            return 0;
        }
        int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (mainText != null) {
            width -= mainText.getWidth();
        }
        return Math.max(0, width);
    }

    private static int availableWidth(View container, View view) {
        int width = container != null ? container.getWidth() - container.getPaddingLeft() - container.getPaddingRight() : 0;
        if (width <= 0 && view != null) {
            width = view.getWidth();
        }
        return width;
    }

    private static int measureLines(TextView textView, int width) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return 0;
        }
        if (width <= 0) {
            return 1;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
        return layout.getLineCount();
    }
}
