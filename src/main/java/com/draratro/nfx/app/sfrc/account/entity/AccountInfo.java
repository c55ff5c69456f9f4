package com.draratro.nfx.app.sfrc.account.entity;

/** A document of the account server (terms, privacy policy): its type and its HTML text. */
public class AccountInfo {
    public String type = "";
    public String content = "";

    public AccountInfo() {
    }

    public AccountInfo(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
