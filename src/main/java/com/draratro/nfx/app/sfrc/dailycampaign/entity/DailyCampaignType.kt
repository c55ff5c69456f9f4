package com.draratro.nfx.app.sfrc.dailycampaign.entity

/** How often a daily campaign draws: every day, or once for the whole campaign. */
enum class DailyCampaignType { EVERYDAY, ONE_TIME, INVALID }
