/*
 * Pairs a numeric response code with one DocumentInfo.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class DocumentResponse(
    val code: Int,
    val document: DocumentInfo
)
