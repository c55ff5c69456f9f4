package com.draratro.nfx.app.sfrc.data.entity;

/**<pre>
 * Defines the type of access to use for the API calls. This also tells which "uid"
 * and "lid" to use.
 * </pre>
 */
public enum Feed$AccessType {

    OBSOLETE_IDX_0("obsolete", "stream"),
    OBSOLETE_IDX_1("obsolete", "stream"),
    BOOKMARK("public", "locker"),
    OBSOLETE_IDX_3("obsolete", "stream"),
    INITIAL_PACKAGE("public", "stream"),
    TRIAL_REGISTERED("public", "stream"),
    CATEGORY_NEWS("public", "blendnews");

    private final String uid;
    private final String lid;

    private Feed$AccessType(String uid, String lid) {
        this.uid = uid;
        this.lid = lid;
    }

    public String uid() {
        return uid;
    }

    public String lid() {
        return lid;
    }
}
