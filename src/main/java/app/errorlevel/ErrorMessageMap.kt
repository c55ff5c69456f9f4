package app.errorlevel

import android.util.SparseArray

/**
 * The error texts by result code: [messages] for every screen, [screenMessages] per screen id, where
 * code 0 is the screen's text for codes it does not list. This build lists no code-specific texts,
 * so every code shows the common error text.
 */
object ErrorMessageMap {
    @JvmField val messages = SparseArray<Int>()
    @JvmField val screenMessages = SparseArray<SparseArray<Int>>()
}
