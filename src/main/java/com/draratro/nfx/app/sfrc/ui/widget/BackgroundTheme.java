/*
 * Maps each round-button theme to the drawable resource used as its background.
 */
package com.draratro.nfx.app.sfrc.ui.widget;

import com.draratro.nfx.app.sfrc.R;

/**
 * ラウンドボタンのColor/Shapeの種類
 */
public enum BackgroundTheme {
    CATEGORY(R.drawable.common_round_blue_button),
    MYMAGAZINE(R.drawable.common_round_green_button);

    int bgResource;

    BackgroundTheme(int id) {
        this.bgResource = id;
    }

}
