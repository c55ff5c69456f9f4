package com.draratro.nfx.app.sfrc.ui.menu;

/**
 * The menu's most-read row hands itself to its binding through this object, so the row's expand
 * control can reach it. (R8 had merged library callbacks into this class: an IME content listener,
 * an OkHttp event listener factory, a Firebase component factory, a jsoup node visitor and a Play
 * services success listener; they stay in their libraries.)
 */
public final class MenuDelegate {
    /** The row's view holder. */
    public final Object holder;

    public MenuDelegate(Object rowHolder) {
        this.holder = rowHolder;
    }
}
