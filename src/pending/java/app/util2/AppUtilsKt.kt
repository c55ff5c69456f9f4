package app.util2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.text.modifiers.b_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.M_2
import androidx.compose.ui.text.N_2
import androidx.compose.ui.text.q_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.k_2
import androidx.navigation.v_2
import androidx.navigation.x
import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures.Api33Ext5JavaImpl
import app.ui.compose.DialogContent
import com.digitalturbine.ignite.authenticator.events.c_2
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveUserConfig
import com.google.common.base.A_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.strapi.FloatFormat
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.read.SkimItemContent
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.SkimKeywordSearchContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import app.tls.AppEntryPoint
import hilt.appEntryPoint
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.reflect.w
import app.ui.theme.NewsSuiteMaterialTheme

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

    // This body runs again on each recomposition, so the dialog id is updated every time.
    appEntryPoint()?.logManager()?.updateDialogId(dialogId)

    NewsSuiteMaterialTheme(false) {
        DialogContent(
            title,
            text,
            positive,
            negative,
            onPositive,
            onNegative,
            onCancel,
            onDismiss,
            properties,
            fontSize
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
        w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppEntryPoint
    }
    val textSize = entryPoint?.preferences()?.getInt(PrefKey.KEY_TEXT_SIZE)
    val fontSize = FontSize.fromValue(textSize)

    com.google.firebase.b_2.i {
        SkimItemContent(item, fontSize, scope)
    }
}

/**
 * Flattens the error details into alternating keys and values.
 */
fun buildErrorParams(
    exception: Throwable,
    errorCode: c_2?
): Array<Any?> {
    val params: MutableList<Pair<String, Any?>> = ArrayList(3)

    params.add(Pair("exception_name", exception.javaClass.simpleName))
    params.add(Pair("description", exception.message))
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    exception.printStackTrace(printWriter)
    val stackTrace = stringWriter.buffer.toString()
    if (!TextUtils.isEmpty(stackTrace)) {
        params.add(Pair("stack_trace", stackTrace))
    }
    if (errorCode != null) {
        params.add(Pair("error_code", errorCode.a()))
    }
    // The result is laid out as [key0, value0, key1, value1, ...]. The stack trace is added only
    // when it is non-empty, and the error code only when it is non-null. The description may be
    // null.
    val result = arrayOfNulls<Any>(params.size * 2)
    var valueIndex = 1
    var keyIndex = 0
    for (i in 0 until params.size) {
        val pair = params[i]
        result[keyIndex] = pair.first
        result[valueIndex] = pair.second
        keyIndex += 2
        valueIndex += 2
    }
    return result
}

fun bindStatementArgs(statement: Y0.g, bindArgs: Array<out Any?>?) {
    if (bindArgs == null) {
        return
    }
    bindArgs.forEachIndexed { i, value ->
        val index = i + 1
        when (value) {
            null -> statement.bindNull(index)
            is ByteArray -> statement.bindBlob(index, value)
            is Float -> statement.bindDouble(index, value.toDouble())
            is Double -> statement.bindDouble(index, value)
            is Long -> statement.bindLong(index, value)
            is Int -> statement.bindLong(index, value.toLong())
            is Short -> statement.bindLong(index, value.toLong())
            is Byte -> statement.bindLong(index, value.toLong())
            is String -> statement.bindString(index, value)
            is Boolean -> statement.bindLong(index, if (value) 1L else 0L)
            else -> throw IllegalArgumentException(
                "Cannot bind $value at index $index Supported types: Null, ByteArray, Float, " +
                        "Double, Long, Int, Short, Byte, String"
            )
        }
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

fun createMeasurementManager(context: Context): Api33Ext5JavaImpl? {
    Log.d(
        "MeasurementManager",
        "AdServicesInfo.version=" + if (Build.VERSION.SDK_INT >= 30) S0.a_2.a.a() else 0
    )
    // AdServices reports version 0 below API 30. Version 5 or higher is required before a manager
    // is created; otherwise the result is null.
    val version = if (Build.VERSION.SDK_INT >= 30) S0.a_2.a.a() else 0
    val manager = if (version >= 5) {
        T0.c_2(context)
    } else {
        null
    }
    return manager?.let { Api33Ext5JavaImpl(it) }
}

fun x.hasDestination(destinationId: Int): Boolean =
    v_2.e(this).any { it.id == destinationId }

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

fun EditorInfo.setSurroundingText(text: CharSequence) {
    when {
        // From API 30, EditorInfo stores the surrounding text itself.
        Build.VERSION.SDK_INT >= 30 -> {
            N.b_2.e(this, text)
        }
        Build.VERSION.SDK_INT >= 30 -> {
            N.b_2.e(this, text)
        }
        else -> {
            var selStart = this.initialSelStart
            var selEnd = this.initialSelEnd

            // Order the selection so that start <= end.
            if (selStart > selEnd) {
                val tmp = selStart
                selStart = selEnd
                selEnd = tmp
            }
            val textLength: Int = text.length

            // Only put surrounding text if the selection lies within the text.
            if (selStart < 0 || selEnd > textLength) {
                putSurroundingText(this, null, 0, 0)
                return
            }
            // Password variations of text and number inputs
            val inputType = this.inputType and 0xfff
            // Password text is never exposed to the IME, so only empty values are stored.
            if (inputType == 129
                || inputType == 225
                || inputType == 18
            ) {
                putSurroundingText(this, null, 0, 0)
            } else if (textLength <= 2048) {
                putSurroundingText(this, text, selStart, selEnd)
            } else {
                // Since the text around the cursor is too large to pass through
                // the IME protocol, we clip some text around the cursor.
                val selectionLength = selEnd - selStart
                var windowLengthBeforeSelection = selectionLength

                // A selection longer than 1024 chars is left out of the window. Only the text
                // before and after it is sent, and the selection collapses to a single point.
                if (windowLengthBeforeSelection > 1024) {
                    windowLengthBeforeSelection = 0
                }
                val possibleMaxSize = 2048 - windowLengthBeforeSelection
                // The window keeps up to 80% of its room for text before the cursor. With 5000
                // chars and the cursor at 3000, windowSelEnd = min(2000, 2048 - 1638) = 410,
                // windowSelStart = 1638 and windowStart = 1362.
                var windowSelEnd = (text.length - selEnd).coerceAtMost(
                    possibleMaxSize - selStart.coerceAtMost((possibleMaxSize * 0.8).toInt())
                )
                var windowSelStart = selStart.coerceAtMost(possibleMaxSize - windowSelEnd)
                var windowStart = selStart - windowSelStart
                // The window edges are moved inward so that a surrogate pair is never split.
                if (Character.isLowSurrogate(text.get(windowStart))) {
                    windowStart++
                    windowSelStart--
                }
                if (Character.isHighSurrogate(text.get(selEnd + windowSelEnd - 1))) {
                    windowSelEnd--
                }
                val selectionEndInWindow = windowSelStart + windowLengthBeforeSelection
                val windowLength = selectionEndInWindow + windowSelEnd
                val surroundingText: CharSequence
                if (windowLengthBeforeSelection != selectionLength) {
                    val subWindowBefore: CharSequence = text.subSequence(windowStart, windowStart + windowSelStart)
                    val subWindowAfter: CharSequence = text.subSequence(selEnd, windowSelEnd + selEnd)
                    surroundingText = TextUtils.concat(subWindowBefore, subWindowAfter)
                    putSurroundingText(
                        this, surroundingText, windowSelStart,
                        selectionEndInWindow
                    )
                } else {
                    surroundingText = text.subSequence(windowStart, windowLength + windowStart)
                    putSurroundingText(
                        this, surroundingText, windowSelStart,
                        selectionEndInWindow
                    )
                }
            }
        }
    }
}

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

fun EditorInfo.setStylusHandwritingEnabled(enabled: Boolean) {
    // The compat extra is written on every API level, including alongside the platform call, so
    // compat readers always see the flag.
    if (Build.VERSION.SDK_INT >= 35) {
        u0.a_2.b(this, enabled)
    }
    if (this.extras == null) {
        this.extras = Bundle()
    }
    this.extras.putBoolean(
        "androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED",
        enabled
    )
}

fun putSurroundingText(
    editorInfo: EditorInfo, surroundingText: CharSequence?,
    selectionHead: Int, selectionTail: Int
) {
    if (editorInfo.extras == null) {
        editorInfo.extras = Bundle()
    }
    // The text is copied into a SpannableStringBuilder. A null value clears the stored surrounding
    // text.
    val text = if (surroundingText != null) SpannableStringBuilder(surroundingText) else null
    editorInfo.extras.putCharSequence(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text
    )
    editorInfo.extras.putInt(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead
    )
    editorInfo.extras.putInt(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionTail
    )
}

/**
 * Returns a string representation of the unsigned
 * argument in base radix given by the specified radix.
 *
 * The radix must lie between [Character.MIN_RADIX] and [Character.MAX_RADIX].
 */
public fun toUnsignedStringRadix(radix: Int, longVal: Long): String {
    A_2.e(
        "radix (%s) must be between Character.MIN_RADIX and Character.MAX_RADIX", radix,
        radix >= Character.MIN_RADIX && radix <= Character.MAX_RADIX
    )
    if (longVal == 0.toLong()) return "0"
    if (longVal > 0) return java.lang.Long.toString(longVal, radix)
    // 64 characters hold the longest result, which is a negative value in radix 2.
    val buf = CharArray(64)
    var charPos = 64
    val shift = radix - 1
    // A power-of-two radix is written digit by digit by masking and shifting. For radix 16, bits =
    // 4 and mask = 15.
    if (radix and shift == 0) {
        val bits = Integer.numberOfTrailingZeros(radix)
        val mask = shift.toLong()
        var remaining = longVal
        do {
            buf[--charPos] = Character.forDigit((remaining and mask).toInt(), radix)
            remaining = remaining ushr bits
        } while (remaining != 0L)
    } else {
        var quotient: Long
        quotient = if (radix and 1 == 0) {
            // For an even radix, halving both operands keeps the division in signed range.
            val div2 = longVal ushr 1
            div2 / (radix.toLong() ushr 1)
        } else {
            longVal.divideUnsigned(radix.toLong())
        }
        // Removing the lowest digit leaves the quotient below 2^63, so the loop can use signed
        // operations. For -1 in radix 10, the quotient is 1844674407370955161 and rem = 5.
        val rem = (longVal - quotient * radix).toInt()
        buf[--charPos] = Character.forDigit(rem, radix)
        while (quotient > 0) {
            buf[--charPos] = Character.forDigit((quotient % radix).toInt(), radix)
            quotient /= radix.toLong()
        }
    }
    return String(buf, charPos, 64 - charPos)
}

/**
 * Returns a human-readable string representation of a packed corner radius.
 *
 * Returns the circular form if the horizontal and vertical
 * radii are equal and the elliptical form otherwise.
 */
fun cornerRadiusToString(packedValue: Long): String {
    // Both radii are stored as raw float bits, horizontal in the high half and vertical in the low
    // half.
    val h = java.lang.Float.intBitsToFloat((packedValue shr 32).toInt())
    val v = java.lang.Float.intBitsToFloat((packedValue and 0xffffffffL).toInt())
    return if (h == v) {
        "CornerRadius.circular(" + FloatFormat.format(h) + ")"
    } else {
        "CornerRadius.elliptical(" + FloatFormat.format(h) + ", " + FloatFormat.format(v) + ")"
    }
}

fun applyInneractiveParams(params: Bundle?) {
    if (params == null) {
        return
    }

    val userConfig = InneractiveUserConfig()
    // The user config is applied even when it has no age. The mute setting changes only when its
    // key is present.
    if (params.containsKey("age"))
        userConfig.setAge(params.getInt("age", 0))
    InneractiveAdManager.setUserParams(userConfig)
    if (params.containsKey("muteVideo"))
        InneractiveAdManager.setMuteVideo(params.getBoolean("muteVideo", false))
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
