/*
 * Lists the discovery sources, each carrying four fixed strings set through the constructor and
 * read through the final getters: uid, lid, a root category and a log id. Only the three official
 * entries carry a root category, and the log ids run "0" to "5" in declaration order.
 */
package com.draratro.nfx.app.sfrc.data;

public enum DiscoveryType {
    FEATURED("official", "stream", "Featured", "0"),
    CATEGORIES("official", "stream", "Categories", "1"),
    SIGN_UP_PACKAGES("official", "stream", "SignUpPackages", "2"),
    MOST_POPULAR("public", "popularityranking", "", "3"),
    YOU_MIGHT_LIKE("me", "youmightlike", "", "4"),
    /**
     * OPERATOR carries only its log id; its other three strings are empty.
     */
    OPERATOR("", "", "", "5");

    private final String uid;
    private final String lid;
    private final String rootCategory;
    private final String logId;

    private DiscoveryType(String uid, String lid, String root, String id) {
        this.uid = uid;
        this.lid = lid;
        this.rootCategory = root;
        this.logId = id;
    }

    public final String uid() { return uid; }
    public final String lid() { return lid; }
    public final String rootCategory() { return rootCategory; }
    public final String logId() { return logId; }
}
