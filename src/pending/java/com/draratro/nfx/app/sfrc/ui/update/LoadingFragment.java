package com.draratro.nfx.app.sfrc.ui.update;

public class LoadingFragment {
}
