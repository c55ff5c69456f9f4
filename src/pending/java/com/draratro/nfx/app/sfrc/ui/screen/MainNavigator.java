package com.draratro.nfx.app.sfrc.ui.screen;

public interface MainNavigator {
}
