package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * The adapter of the landscape skim list as SkimStateMachine drives it: it loads, updates and
 * shows the data of a key, pages to the latest or previous items, and clears or hides its list.
 */
public interface SkimLandscapeAdapter {

    void loadData(String key);

    void updateData(String key);

    void showData(String key, Object extra);

    void loadLatest(String key);

    void loadPrevious(String key);

    void updateLatest(String key);

    void updatePrevious(String key);

    void clear();

    void hide();

    void logEvent(String state, String event);
}
