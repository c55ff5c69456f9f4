package com.draratro.nfx.app.sfrc.ui.common;

public class BookmarkButtonController {
}
