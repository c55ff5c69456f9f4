package com.draratro.nfx.app.sfrc.account.entity;

/** Per-user settings that the server sends with posts. */
public class AccountSettings {
    /** Parameters that chose a post for the user (none by default). */
    public static class Params {
        public String group = "";
        public String variant = "";
    }

    /** Flags of a post in a list: featured, official, read. */
    public static class PostFlags {
        public boolean featured;
        public boolean official;
        public boolean read;

        public boolean isFeatured() {
            return featured;
        }

        public boolean isOfficial() {
            return official;
        }

        public boolean isRead() {
            return read;
        }
    }
}
