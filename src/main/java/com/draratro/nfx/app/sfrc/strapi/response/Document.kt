/*
 * Names document kinds, each carrying its identifier string in docId.
 */
package com.draratro.nfx.app.sfrc.strapi.response

enum class Document(val docId: String) {
    TERMS("terms"),
    PRIVACY("privacy"),
    PROMOTION("promotion")
}
