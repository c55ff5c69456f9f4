package com.draratro.nfx.app.sfrc.campaign

/**
 * How a campaign condition is judged: by the number of times it was recorded (USE_DATABASE), or by
 * the app's current state when asked (CUSTOM_LOGIC).
 */
enum class ConditionType { USE_DATABASE, CUSTOM_LOGIC }
