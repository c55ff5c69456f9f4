package com.draratro.nfx.app.sfrc.ui.widget;

/**
 * SHOWING and HIDING are the transitional states between HIDDEN and SHOWN.
 */
enum VisibleState {
    HIDDEN,
    SHOWING, // to visible
    SHOWN,
    HIDING   // to invisible
}
