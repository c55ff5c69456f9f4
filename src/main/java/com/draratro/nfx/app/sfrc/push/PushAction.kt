package com.draratro.nfx.app.sfrc.push

/**
 * The action field of a push notification data.
 */
enum class PushAction(val key: String, val logId: String) {
    /** Not push. */
    NOT_PUSH("not_push", "-1"),
    /** Unknown. */
    UNKNOWN("unknown", "0"),
    /** Launch. */
    LAUNCH("launch", "1"),
    /** Web. */
    WEB("web", "2"),
    /** Info. */
    INFO("socialifeinfo", "3"),
    /** Show tab. */
    SHOWTAB("showtab", "4"),
    /** Read. */
    READ("read", "6"),
    /** Summary. */
    SUMMARY("summary", "7"),
    /** Web page of a post (the web action with a post id). */
    WEB_POST("web_post", "5");

    companion object {
        /** Looks up the action for [key], falling back to [UNKNOWN] when none matches. */
        fun fromKey(key: String): PushAction {
            // Matching is exact and case-sensitive, so "Launch" gives UNKNOWN, logged as "0".
            return actionsByKey[key] ?: UNKNOWN
        }

        /**
         * Keys must stay distinct, because associateBy keeps only the last constant for a repeated
         * key.
         */
        @JvmField
        val actionsByKey: Map<String, PushAction> =
            values().associateBy { it.key }
    }
}
