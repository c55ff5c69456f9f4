package com.draratro.nfx.app.sfrc.account;

/** A country and language choice of the settings: its id ("ja_JP") and its locale. */
public class AccountInfo {
    public final String id;
    public final String locale;

    public AccountInfo(String id, String locale) {
        this.id = id;
        this.locale = locale;
    }
}
