package com.draratro.nfx.app.sfrc.ui.common;

import java.util.HashMap;
import java.util.Map;

/** Scroll positions of the screens, kept while the process lives. */
public class ScreenStateHolder {
    private final Map<String, Integer> positions = new HashMap<>();

    public synchronized void putPosition(String screen, int position) {
        positions.put(screen, position);
    }

    public synchronized int getPosition(String screen) {
        Integer position = positions.get(screen);
        return position == null ? 0 : position;
    }

    /** Forgets everything, when the application ends. */
    public synchronized void k() {
        positions.clear();
    }
}
