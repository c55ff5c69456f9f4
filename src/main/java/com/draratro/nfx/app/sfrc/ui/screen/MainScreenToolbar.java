package com.draratro.nfx.app.sfrc.ui.screen;

/** The toolbar side of the older pager host's page controller (MainNavigator). */
public class MainScreenToolbar {
}
