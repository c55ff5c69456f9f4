package com.draratro.nfx.app.sfrc.ui.discovery;

public class EmptyKeywordDialog {
}
