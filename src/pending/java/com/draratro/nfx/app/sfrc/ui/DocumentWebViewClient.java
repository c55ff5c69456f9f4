package com.draratro.nfx.app.sfrc.ui;

public interface DocumentWebViewClient {
}
