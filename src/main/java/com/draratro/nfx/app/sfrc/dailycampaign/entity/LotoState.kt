package com.draratro.nfx.app.sfrc.dailycampaign.entity

/** The draw result of one campaign day: not drawn yet, lost or won. */
enum class LotoState { BEFORE, REJECTED, WINNING, INVALID }
