package com.draratro.nfx.app.sfrc.dailycampaign.entity

/**
 * The draw result of one campaign day: not drawn yet, lost or won. [state] is the result's name in
 * the campaign page's loto result link.
 */
enum class LotoState(val state: String) {
    BEFORE("before"), REJECTED("rejected"), WINNING("winning"), INVALID("invalid")
}
