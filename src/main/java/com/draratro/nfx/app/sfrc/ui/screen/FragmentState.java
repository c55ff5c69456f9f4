package com.draratro.nfx.app.sfrc.ui.screen;

/** Where a screen's list was scrolled to: the first visible row and its offset; empty when unknown. */
public class FragmentState {

    private final int index;
    private final int offset;

    public FragmentState() {
        this(-1, 0);
    }

    public FragmentState(int index, int offset) {
        this.index = index;
        this.offset = offset;
    }

    public int getIndex() {
        return index;
    }

    public int getOffset() {
        return offset;
    }

    /** True when it names a row. */
    public boolean isValid() {
        return index >= 0;
    }
}
