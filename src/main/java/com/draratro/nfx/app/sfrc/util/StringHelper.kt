/*
 * Static string helpers callable from Java: hex encoding of bytes, UTF-8 URL encoding and
 * decoding, blank checks, comma joining, whitespace stripping and SQL placeholder lists, plus
 * precompiled regex patterns. The methods keep no state. isBlankIgnoringNbsp builds on isBlank,
 * and the alias methods forward to toHexString and joinWithComma. Encoding failures are logged and
 * the input is returned unchanged.
 */
package com.draratro.nfx.app.sfrc.util

import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Pattern

object StringHelper {

    @JvmField
    val htmlTagPattern: Pattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")

    @JvmField
    val whitespacePattern: Pattern = Pattern.compile("(\n|\r|\n\r|\r\n|\t| |　)")

    // Hiragana and katakana
    @JvmField
    val japaneseKanaPattern: Pattern = Pattern.compile("[\\u3040-\\u30FF]+")

    // Line breaks or tabs with surrounding spaces, or three or more spaces
    @JvmField
    val blankLinesPattern: Pattern = Pattern.compile("( *(\n|\r|\n\r|\r\n|\t|\u3000) *)+| {3,}")

    @JvmStatic
    fun toHexString(b: ByteArray): String {
        val ret = StringBuilder()
        for (aByte in b) {
            // %02X on a Byte prints two uppercase hex digits and treats negative bytes as
            // unsigned, so -1 gives FF. After lowercasing, {0x0A, -1} becomes "0aff".
            ret.append(String.format("%1\$02X", aByte))
        }
        return ret.toString().lowercase(Locale.ENGLISH)
    }

    @JvmStatic
    fun urlDecode(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        return try {
            // Turns '+' into a space and %XX sequences into UTF-8 characters. A malformed sequence
            // such as "%zz" throws IllegalArgumentException, and the input is returned as it is.
            URLDecoder.decode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            LogUtil.logException(e)
            str
        } catch (e: IllegalArgumentException) {
            LogUtil.logException(e)
            str
        }
    }

    @JvmStatic
    fun urlEncode(str: String?): String {
        if (str == null || TextUtils.isEmpty(str)) {
            return ""
        }
        return try {
            // Spaces become '+' and reserved characters become %XX, so "a b&c" gives "a+b%26c".
            URLEncoder.encode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            LogUtil.logException(e)
            str
        }
    }

    /**
     * Returns `true` if this string is null, or empty,
     * or consists solely of whitespace characters, as
     * defined by [Character.isWhitespace].
     *
     * @return `true` if this string is blank,
     * `false` otherwise
     */
    @JvmStatic
    fun isEmpty(str: String?): Boolean = TextUtils.isEmpty(str)

    @JvmStatic
    fun isBlank(str: String?): Boolean {
        if (str == null || TextUtils.isEmpty(str)) {
            return true
        }
        for (i in 0 until str.length) {
            if (!Character.isWhitespace(str[i])) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun isBlankIgnoringNbsp(text: String?): Boolean {
        if (text == null || isBlank(text)) {
            return true
        }
        // Each U+00C2 or U+00A0 character becomes a space. Character.isWhitespace is false for
        // U+00A0, so isBlank alone does not treat it as blank.
        val str = text.replace("[\\xc2\\xa0]".toRegex(), " ")
        // Trim leading and trailing characters up to ' '
        var start = 0
        var end = str.length - 1
        var checkStart = true
        while (start <= end) {
            val isWhiteSpace = str[if (checkStart) start else end] <= ' '
            if (checkStart) {
                if (!isWhiteSpace) {
                    checkStart = false
                } else {
                    ++start
                }
            } else {
                if (isWhiteSpace) {
                    --end
                } else {
                    break
                }
            }
        }
        return isBlank(str.substring(start, end + 1))
    }

    @JvmStatic
    fun joinWithComma(iterable: Collection<*>): String {
        val sb: StringBuilder
        var result = ""
        val iterator = iterable.iterator()
        if (iterator.hasNext()) {
            val first = iterator.next()
            if (!iterator.hasNext()) {
                // A single element needs no StringBuilder.
                result = first?.toString() ?: ""
            } else {
                // Several elements: join them with commas.
                sb = StringBuilder(256)
                // A null element adds nothing but keeps its comma, so [a, null, b] gives "a,,b".
                // An empty collection gives "".
                if (first != null) {
                    sb.append(first)
                }
                while (iterator.hasNext()) {
                    sb.append(",")
                    val elem = iterator.next()
                    if (elem != null) {
                        sb.append(elem)
                    }
                }
                result = sb.toString()
            }
        }
        return result
    }

    @JvmStatic
    fun removeWhitespace(string: String?): String {
        if (TextUtils.isEmpty(string)) {
            return ""
        }
        val matcher = whitespacePattern.matcher(string ?: "")
        // Removes every newline, carriage return, tab, ASCII space and ideographic space.
        return matcher.replaceAll("")
    }

    // The forms below are the names other callers use for the helpers above.

    @JvmStatic
    fun bytesToString(b: ByteArray): String = toHexString(b)

    @JvmStatic
    fun encode(b: ByteArray): String = toHexString(b)

    @JvmStatic
    fun listToString(list: Collection<*>): String = joinWithComma(list)

    /** Appends [count] SQL parameter placeholders, "?,?,?" for three. */
    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) {
        // A count of zero or less appends nothing.
        for (i in 0 until count) {
            if (i > 0) builder.append(",")
            builder.append("?")
        }
    }
}
