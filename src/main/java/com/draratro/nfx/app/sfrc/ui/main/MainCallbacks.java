package com.draratro.nfx.app.sfrc.ui.main;

/**
 * Told when its screen becomes the shown destination (onShown) and when another one replaces it
 * (onHidden). The screens implement the pair under either of its two names: onCancel is onShown,
 * onRefresh2 is onHidden.
 */
public interface MainCallbacks {
    default void onShown() {
        onCancel();
    }

    default void onHidden() {
        onRefresh2();
    }

    default void onRefresh2() {
    }

    default void onCancel() {
    }
}
