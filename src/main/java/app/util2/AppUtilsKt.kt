@file:JvmName("AppUtilsKt")
package app.util2

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.text.modifiers.b_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.M_2
import androidx.compose.ui.text.N_2
import androidx.compose.ui.text.q_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.k_2
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.compose.runtime.currentComposer
import app.ui.adcompose.NewsSuiteDialog
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.read.SkimItemContent
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.SkimKeywordSearchContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import app.tls.AppEntryPoint
import app.callback.ComposeLocalUtils.entryPointOrNull as appEntryPoint
import app.ui.theme.NewsSuiteMaterialTheme
import dagger.hilt.EntryPoints

// The SQLite binding, ad-services measurement, input-method text, corner-radius, ad SDK and error
// report helpers R8 had merged into this file are library code nothing here calls, and are left out.

@Composable
fun showDialog(
    dialogId: DialogID,
    title: String = "",
    text: String?,
    positive: String?,
    negative: String = "",
    onPositive: () -> Unit = {},
    onNegative: () -> Unit = {},
    onCancel: (() -> Unit)?,
    onDismiss: () -> Unit = {},
    properties: k_2 = k_2(7)
) {
    val textSize = appEntryPoint()?.preferences()?.getInt(PrefKey.KEY_TEXT_SIZE)
    val fontSize = FontSize.fromValue(textSize)

    // NewsSuiteDialog logs the show itself and reads the same text size for its styles.
    NewsSuiteMaterialTheme(false) {
        // NewsSuiteDialog's slots, past the lowered names: title, message, image URL, positive,
        // negative and neutral texts, their actions, then the dismiss that ends each button.
        NewsSuiteDialog(
            dialogId, title,
            text.orEmpty(),
            "", positive,
            negative, "",
            onPositive,
            onNegative, null,
            { onCancel?.invoke(); onDismiss() },
            null, properties,
            currentComposer, 0, 0
        )
    }
}

/**
 * Creates an int rect from a packed top-left offset and a packed size.
 */
fun packedToIntRect(
    topLeft: Long,
    size: Long,
): U.k_2 {
    // The high 32 bits of each packed value hold x or width, and the low 32 bits hold y or height.
    // The right and bottom edges are the origin plus the size. For example, left 10 with width 5
    // gives right 15.
    val left = (topLeft shr 32).toInt()
    val top = (topLeft and 0xffffffffL).toInt()
    return U.k_2(
        left,
        top,
        (size shr 32).toInt() + left,
        (size and 0xffffffffL).toInt() + top
    )
}

@Composable
fun showSkimItem(item: SkimKeywordSearchContent, scope: SkimMarker?) {
    // No entry point is looked up in inspection mode
    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
    }
    val textSize = entryPoint?.preferences()?.getInt(PrefKey.KEY_TEXT_SIZE)
    val fontSize = FontSize.fromValue(textSize)

    com.google.firebase.b_2.i {
        SkimItemContent(item, fontSize, scope)
    }
}

fun Long.compareUnsigned(other: Long): Int {
    // Flipping the sign bit maps unsigned order onto signed order. For example, -1 (all bits set)
    // becomes Long.MAX_VALUE, and 0 becomes Long.MIN_VALUE.
    val thisFlipped = this xor Long.MIN_VALUE
    val otherFlipped = other xor Long.MIN_VALUE
    return when {
        thisFlipped < otherFlipped -> -1
        thisFlipped > otherFlipped -> 1
        else -> 0
    }
}

/**
 * Calculates this value unsigned division by the [other] value, assuming this and [other] are both treated as unsigned values, and returns the value construed as unsigned
 */
public fun Long.divideUnsigned(other: Long): Long {
    if (other < 0) {
        // A negative divisor is at least 2^63 as unsigned, so the quotient can only be 0 or 1.
        return if (this.compareUnsigned(other) < 0) 0 else 1
    }
    if (this >= 0)
        return this / other
    // The receiver is negative here, so it is halved with ushr to make signed division valid, and
    // the result is doubled. The estimate is at most one below the true quotient, and the next two
    // lines correct it.
    val quotient = (this ushr 1) / other shl 1
    val rem = this - quotient * other
    return quotient + if (rem.compareUnsigned(other) < 0) 0 else 1
}

/**
 * Returns `true` if two values are equal.
 */
fun equalsLong(a: Long, b: Long): Boolean {
    return a == b
}

/**
 * Writes the bytes of [value] from [startIndex] up to [endIndex] as two hex characters each
 * into [destination], starting at [destinationOffset].
 */
fun encodeHexBytes(value: Long, destinationOffset: Int, startIndex: Int, endIndex: Int, destination: ByteArray) {
    var byteIndex = destinationOffset
    // Byte 0 is the most significant byte and endIndex is exclusive. Two bytes of output are
    // written per byte of input, so destination needs 2 * (endIndex - startIndex) free bytes from
    // destinationOffset. If endIndex <= startIndex, nothing is written.
    var index = 7 - startIndex
    val end = 8 - endIndex
    if (end <= index) {
        while (true) {
            val octet = ((value shr (index shl 3)) and 0xffL).toInt()
            val twoDigitHex = kotlin.text.g.a[octet] // hex chars
            destination[byteIndex++] = (twoDigitHex shr 8).toByte() // first digit
            destination[byteIndex++] = twoDigitHex.toByte() // second digit
            if (index == end) {
                return
            }
            index--
        }
    }
}

fun obtainTextModifier(
    target: b_2?,
    textLayoutDirection: LayoutDirection,
    textStyle: N_2,
    density: U.c_2,
    fontFamilyResolver: androidx.compose.ui.text.font.j_2,
): b_2 {
    // The target is reused only if the direction, resolved style and density all match. The font
    // family resolver must be the same instance, not just an equal one.
    if (target != null && textLayoutDirection == target.a &&
        q_2.m(textStyle, textLayoutDirection) == target.b &&
        density.b() == target.c.a &&
        fontFamilyResolver === target.d
    ) {
        return target
    }

    val combinedText = b_2.h

    if (combinedText != null && textLayoutDirection == combinedText.a &&
        q_2.m(textStyle, textLayoutDirection) == combinedText.b &&
        density.b() == combinedText.c.a &&
        fontFamilyResolver === combinedText.d
    ) {
        return combinedText
    }

    return b_2(
        textLayoutDirection,
        q_2.m(textStyle, textLayoutDirection),
        U.d_2(density.b(), density.j0()),
        fontFamilyResolver
    ).also {
        // The most recently created instance is kept in a shared static field, so the next call
        // with the same inputs can reuse it.
        b_2.h = it
    }
}

fun NavDestination.hasDestination(destinationId: Int): Boolean =
    hierarchy.any { it.id == destinationId }

/**
 * Calculates this value unsigned remainder by the [other] value, assuming this and [other] are
 * both treated as unsigned values, and returns the value construed as unsigned
 */
public fun Long.remainderUnsigned(other: Long): Long {
    if (other < 0) {
        // A divisor of 2^63 or more fits at most once, so the remainder is either the receiver or
        // the receiver minus the divisor.
        return if (this.compareUnsigned(other) < 0) this else this - other
    }
    if (this >= 0)
        return this % other
    // Approximate division:
    val quotient = (this ushr 1) / other shl 1
    val rem = this - quotient * other
    return rem - if (rem.compareUnsigned(other) < 0) 0 else other
}

/**
 * Threads are compared by identity.
 */
fun isMainThread(): Boolean = Thread.currentThread() === Looper.getMainLooper().thread

/**
 * Converts this rect to an int rect by rounding all its values.
 */
fun E.c_2.roundToIntRect(): U.k_2 =
    U.k_2(Math.round(this.a), Math.round(this.b), Math.round(this.c), Math.round(this.d))

/** Store given [value] into [bytes] using big-endian order. */
fun putLongBytes(value: Long, bytes: ByteArray, offset: Int) {
    // All 8 bytes are written, most significant first, so bytes needs 8 free slots from offset.
    // Shifting index left by 3 turns a byte index into a bit shift.
    var index = (Long.SIZE_BYTES - 1)
    var offset0 = offset
    while (index >= 0) {
        bytes[offset0] = (value shr (index shl 3)).toByte()
        offset0++
        index--
    }
}

fun mergeTextRange(selection: Long, composition: Long): Long {
    var selectionStart = M_2.f(selection)
    var selectionEnd = M_2.e(selection)

    val compositionStart = M_2.f(composition)
    val compositionEnd = M_2.e(composition)

    // Ranges that only touch at an edge do not count as overlapping.
    val hasIntersection = compositionStart < selectionEnd && selectionStart < compositionEnd
    if (hasIntersection) {
        if (M_2.a(composition, selection)) {
            selectionStart = compositionStart
            selectionEnd = selectionStart
        } else if (M_2.a(selection, composition)) {
            selectionEnd -= M_2.d(composition)
        } else {
            if (selectionStart >= compositionEnd || compositionStart > selectionStart) {
                selectionEnd = compositionStart
            } else {
                selectionStart = compositionStart
                selectionEnd -= M_2.d(composition)
            }
        }
    } else if (selectionEnd > compositionStart) {
        selectionStart -= M_2.d(composition)
        selectionEnd -= M_2.d(composition)
    }
    return q_2.b(selectionStart, selectionEnd)
}
