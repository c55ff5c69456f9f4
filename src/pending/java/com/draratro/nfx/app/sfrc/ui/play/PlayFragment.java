package com.draratro.nfx.app.sfrc.ui.play;

public class PlayFragment {
}
