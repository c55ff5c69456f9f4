package com.draratro.nfx.app.sfrc.ui.common;

import com.draratro.nfx.app.sfrc.SocialifePreferences;

/** The theme the screens were last drawn with, to redraw them when it changes. */
public class ThemeHolder {
    private SocialifePreferences.NewsSuiteTheme theme = SocialifePreferences.NewsSuiteTheme.DEFAULT;

    public synchronized SocialifePreferences.NewsSuiteTheme getTheme() {
        return theme;
    }

    /** True when the theme differs from the one held; it is held afterwards. */
    public synchronized boolean update(SocialifePreferences.NewsSuiteTheme newTheme) {
        boolean changed = theme != newTheme;
        theme = newTheme;
        return changed;
    }
}
