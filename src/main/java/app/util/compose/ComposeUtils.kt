/*
 * Collects small stateless helpers: two that call composer methods in a fixed order, arithmetic
 * steps for accumulating hash codes and scaled values, StringBuilder concatenations, a locale
 * lowercasing call and a read-only map copy. The composer helpers write only through the composer
 * they receive, and helpers that take a StringBuilder leave the appended text in it after
 * returning its string. The dialog's node setup calls updateIntAndCompose.
 */
package app.util.compose

import androidx.compose.runtime.n_2
import java.util.Collections
import java.util.Locale

/**
 * Small helpers the lowered composables and string builders call. Helpers R8 had outlined here for
 * library code (value checks, timers, class maps, unit boxing) are left to their libraries.
 */
object ComposeUtils {

    /**
     * g0(i) runs before b(j, block); the dialog passes the same hash for i and j.
     */
    fun <T> updateIntAndCompose(i: Int, composer: n_2, j: Int, block: Function2<T, Int, Unit>) {
        composer.g0(i)
        composer.b(j, block)
    }

    fun invokeAndEndGroup(i: Int, block: Function2<n_2, Int, *>, composer: n_2, flag: Boolean) {
        block.invoke(composer, i)
        composer.p(flag)
    }

    /**
     * Computes (a - b) * c + d; for example a 5, b 1, c 2, d 3 gives 4 * 2 + 3 = 11.
     */
    fun lerp(a: Float, b: Float, c: Float, d: Float): Float = (a - b) * c + d
    fun hashFloat(value: Float, acc: Int, prime: Int): Int = (value.hashCode() + acc) * prime
    fun hashInt(value: Int, acc: Int, prime: Int): Int = (value.hashCode() + acc) * prime
    /**
     * Multiplies before the integer division, so addend 7, num 3, den 2, base 1 gives 21 / 2 = 10,
     * plus 1 = 11; a large product overflows Int before dividing.
     */
    fun scaleAndAdd(addend: Int, num: Int, den: Int, base: Int): Int = addend * num / den + base
    /**
     * Adds value to prime's hash and multiplies by acc; value 3, acc 31, prime 5L gives (5 + 3) *
     * 31 = 248.
     */
    fun hashLong(value: Int, acc: Int, prime: Long): Int = (prime.hashCode() + value) * acc
    /**
     * Boolean hashCode is 1231 for true and 1237 for false, so value 0, acc 2, flag true gives
     * 2462.
     */
    fun hashBoolean(value: Int, acc: Int, flag: Boolean): Int = (flag.hashCode() + value) * acc
    fun rememberInteractionSource(composer: n_2): androidx.compose.foundation.interaction.n_2 {
        // A new source is made on every call and handed to g0 before it is returned.
        val source = androidx.compose.foundation.interaction.n_2()
        composer.g0(source)
        return source
    }
    fun appendIntToString(value: Int, base: String): String = StringBuilder(base).append(value).toString()
    fun concatWithInt(value: Int, first: String, second: String): String = first + second + value
    fun appendIntAndString(value: Int, text: String, sb: StringBuilder): String = sb.append(value).append(text).toString()
    fun appendLongAndString(value: Long, text: String, sb: StringBuilder): String = sb.append(value).append(text).toString()
    fun concatStrings(prefix: String, suffix: String): String = StringBuilder(prefix).append(suffix).toString()
    fun concatThreeStrings(prefix: String, infix: String, suffix: String): String = StringBuilder(prefix).append(infix).append(suffix).toString()
    fun appendFloatAndChar(sb: StringBuilder, value: Float, ch: Char): String = sb.append(value).append(ch).toString()
    fun appendIntAndChar(sb: StringBuilder, value: Int, ch: Char): String = sb.append(value).append(ch).toString()
    fun appendLongAndChar(sb: StringBuilder, value: Long, ch: Char): String = sb.append(value).append(ch).toString()
    fun appendTwoStrings(sb: StringBuilder, first: String, second: String): String = sb.append(first).append(second).toString()
    fun appendBooleanAndChar(sb: StringBuilder, value: Boolean, ch: Char): String = sb.append(value).append(ch).toString()
    /**
     * Only input and locale1 affect the result.
     */
    fun toLowerCaseLocale(locale: Locale, localeName: String, input: String, locale1: Locale, resultName: String): String =
        input.lowercase(locale1)
    fun buildIntBetween(value: Int, start: String, end: String): StringBuilder = StringBuilder(start).append(value).append(end)
    fun buildMixed(start: String, count: Int, mid: String, count2: Int, end: String): StringBuilder =
        StringBuilder(start).append(count).append(mid).append(count2).append(end)

    fun newBuilderWith(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)
    fun buildThreeStrings(first: String, second: String, third: String): StringBuilder {
        return StringBuilder(first).append(second).append(third)
    }

    fun unmodifiableCopy(source: HashMap<Any?, Any?>): Map<Any?, Any?> {
        // Copying first means later changes to source do not show through, and the wrapper rejects
        // mutation with UnsupportedOperationException.
        return Collections.unmodifiableMap(HashMap(source))
    }
}
