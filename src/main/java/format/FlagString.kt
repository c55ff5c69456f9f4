package format

/** A flag as the log rows write it: "1" for true, "0" for false. */
fun Boolean.toFlagString(): String = if (this) "1" else "0"
