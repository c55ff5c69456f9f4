package com.draratro.nfx.app.sfrc.ui.read;

import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;

/** The read screen of the older pager host; its pages are read-screen fragments. */
public abstract class ReadScreenFragment extends ScreenFragment {
}
