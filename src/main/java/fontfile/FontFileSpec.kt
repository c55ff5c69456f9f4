package fontfile

import android.net.Uri

/** One font file of a family: where it is, its weight and slant, and its index in a collection. */
class FontFileSpec(
    @JvmField val uri: Uri,
    @JvmField val weight: Int,
    @JvmField val italic: Boolean,
    @JvmField val ttcIndex: Int,
)
