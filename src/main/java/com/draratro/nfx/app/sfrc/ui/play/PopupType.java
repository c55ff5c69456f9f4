/*
 * Three kinds of JavaScript popup that the web view cancels, each carrying a fixed number from one
 * to three.
 */
package com.draratro.nfx.app.sfrc.ui.play;

enum PopupType {
    ALERT(1),
    CONFIRM(2),
    PROMPT(3);

    final int mNumber;

    private PopupType(int idx) {
        mNumber = idx;
    }

    public int getNumber() {
        return mNumber;
    }
}
