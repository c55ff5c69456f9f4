// Stands in for Jetpack Compose (ui-input key): keys by their Android key code, packed as Compose packs them.
@file:Suppress("FunctionName", "unused")

package androidx.compose.ui.input.key

@JvmInline
value class Key(val keyCode: Long) {
    val nativeKeyCode: Int get() = (keyCode shr 32).toInt()
}

fun Key(nativeKeyCode: Int): Key = Key(nativeKeyCode.toLong() shl 32)
