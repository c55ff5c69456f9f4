package app.state

/**
 * Pairs a state value with a flag saying whether it changed.
 */
data class ChangeStateData<T>(val data: T, val changed: Boolean)
