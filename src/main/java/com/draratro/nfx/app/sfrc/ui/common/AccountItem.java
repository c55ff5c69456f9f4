package com.draratro.nfx.app.sfrc.ui.common;

import com.draratro.nfx.app.sfrc.data.Feed;

/** An account in the composer's account list and whether it is checked. */
public class AccountItem {

    public final Feed feed;
    public boolean checked;

    public AccountItem(Feed feed) {
        this.feed = feed;
    }
}
