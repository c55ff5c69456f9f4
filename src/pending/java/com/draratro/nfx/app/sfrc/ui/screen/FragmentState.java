package com.draratro.nfx.app.sfrc.ui.screen;

public class FragmentState {
}
