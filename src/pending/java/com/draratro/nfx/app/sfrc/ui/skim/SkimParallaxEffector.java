/*
 * Moves and darkens a row's image as the row scrolls above the top of its RecyclerView.
 * addScrollListener hooks a list so that every scroll calls updateParallax on each attached child
 * whose view holder is a ParallaxItem. updateEffect then applies the image parallax only when
 * setEffect chose IMAGE_PARALLAX, since the effect starts as NONE.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SkimParallaxEffector {

    private final View view;
    private final ImageView imageView;

    public SkimParallaxEffector(View view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    enum ParallaxEffect {
        NONE,
        IMAGE_PARALLAX,
    }

    private ParallaxEffect effect = ParallaxEffect.NONE;

    /**
     * Returns without change when there is no image view or drawable. For top -100 and an image
     * view 200 px high, the content is scrolled by -30 and darkness is 38, giving the filter color
     * (38 << 24) - 0x1000000 = 0x25000000; once top is zero or more the filter is cleared and the
     * scroll goes back to 0.
     */
    private void applyImageParallax() {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }

        final int top = view.getTop();
        int paralax = 0;
        if (top < 0) {
            final float paralaxFactor = 0.3f;
            paralax = (int)(top * paralaxFactor);

            // Darken the image the further the item has scrolled past the top.
            int darkness = (int)((((float)top) / (float)imageView.getHeight()) * -0.3f * 255f);
            if (darkness > 0) {
                drawable.setColorFilter((darkness << 24) - 0x1000000 , PorterDuff.Mode.DARKEN);
            }
        } else {
            drawable.setColorFilter(null);
        }
        imageView.setScrollY(paralax);
    }

    static private void notifyChildrenParallax(RecyclerView recyclerView) {
        for (int i = 0, len = recyclerView.getChildCount(); i < len; i ++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            if (viewHolder instanceof ParallaxItem) {
                ((ParallaxItem)viewHolder).updateParallax();
            }
        }
    }

    /**
     * A null list is ignored; each call adds another listener, so calling it twice for one list
     * runs the update twice per scroll.
     */
    static void addScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                notifyChildrenParallax(recyclerView);
            }
        });
    }

    public void updateEffect() {
        switch (effect) {
            case IMAGE_PARALLAX:
                applyImageParallax();
                break;

            default:
                break;
        }
    }

    void setEffect(@NonNull ParallaxEffect effect) {
        this.effect = effect;
    }
}
