package app.legacy

/** Rounds to the nearest whole number, halves up, as Math.round does. */
object MathRounder {
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)
}
