/*
 * Ties four documents to string IDs, indexes them by ID, and prints each as its ID.
 */
package com.draratro.nfx.app.sfrc.scp

enum class Document(val docId: String) {
    TERMS("terms"),
    PRIVACY("privacy"),
    WELCOME("welcome"),
    PROMOTION("promotion");

    companion object {
        // ドキュメントIDからDocumentへの対応表
        @JvmField
        val documentsById: Map<String, Document> =
            Document.values().associateBy { it.docId }
    }

    override fun toString(): String {
        return docId
    }
}
