package theme

/** The alert dialog's defaults as the lowered dialog content reads them: it takes the instance and reads no value. */
object DialogTheme {
    @JvmField val defaults = DialogTheme
}
