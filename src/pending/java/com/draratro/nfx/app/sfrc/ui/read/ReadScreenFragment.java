package com.draratro.nfx.app.sfrc.ui.read;

public class ReadScreenFragment {
}
