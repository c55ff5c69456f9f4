/*
 * Result of a full-screen ad condition check, with the failure reason.
 */
package com.draratro.nfx.app.sfrc.ad

data class ConditionVerifiedResult(
    var isSuccess: Boolean = false,
    var showErrorReason: String = "",
    var showErrorReasonDetail: String = ""
)
