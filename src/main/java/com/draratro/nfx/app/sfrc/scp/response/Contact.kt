/*
 * A mutable contact record in which every field has a default, so Contact() builds an empty
 * placeholder.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class Contact (
        var id: ContactId = ContactId(),
        var name: String = "",
        var nick: String = "",
        var avatarUrl: String? = "",
        var avatarUrlBig: String? = "",
        var profileUrl: String? = "",
        var official: Boolean = false,
        var fulltext: Boolean = false,
        var blockInArticleAds: Boolean = false,
        var logoUrl: String? = "",
        var darkModeLogoUrl: String? = "",
) {
    companion object {
        fun getDummyData() = Contact()
        /**
         * The preview variant fills only name and nick; every other field keeps its default.
         */
        fun getPreviewDummyData() = Contact(name = "Name", nick = "Nick")
    }
}
