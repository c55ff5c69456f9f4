package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.content.res.Resources;

/** The row view that ParallaxType places its effects in: its bounds, its image's and its layout's per item. */
public interface ParallaxTarget {

    Context getContext();

    Resources getResources();

    int getLeft();

    int getRight();

    int getWidth();

    int getHeight();

    int getDimen(int resId);

    int getImageLeft();

    int getImageRight();

    int getImageHeight();

    int getImageTop(int index);

    int getImageBottom(int index);

    int getCircleImageLeft(int index);

    int getCircleImageTop(int index);

    int getCircleImageRight(int index);

    int getCircleImageBottom(int index);

    int getLayoutTop(int index);

    int getLayoutBottom(int index);
}
