package app.state

/**
 * Pairs an optional enum value with a flag saying whether it changed.
 */
data class ChangeStateData(val data: Enum<*>?, val changed: Boolean)
