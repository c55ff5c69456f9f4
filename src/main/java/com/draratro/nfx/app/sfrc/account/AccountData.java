package com.draratro.nfx.app.sfrc.account;

import java.util.ArrayList;
import java.util.List;

/** A document the account server keeps for the user (for example "promotion"), with its items. */
public class AccountData {
    public final String type;
    public final List<Object> items = new ArrayList<>();
    /** The document's text (HTML for the terms and the privacy policy). */
    public String content = "";

    public AccountData(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }
}
