/*
 * Pairs a popup id with when it was last displayed.
 */
package elnolia

data class ElnoLiaState(
    val popupId: String,
    val lastDisplayTime: Long
)
