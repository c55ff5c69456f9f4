/*
 * Gathers the app's debug logging and a few small byte and locale helpers in one singleton. Every
 * write to the system log depends on debugEnabled. The filter-based methods also require the
 * LogFilter's own enabled flag. They build a "[filter]<tag>" tag with formatTag and a message with
 * buildLogMessage, then pass both to printLog, which picks the android.util.Log call for the
 * level. The plain level methods and the short aliases skip filters and go straight to Log, or
 * through log and printLog. The remaining members turn bytes into hex or base64 text, and filter
 * or order locale strings such as ja_JP for display.
 */
package com.draratro.nfx.app.sfrc.util

import android.text.TextUtils
import android.util.Log
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.push.DelayedPushReceiver
import com.draratro.nfx.app.sfrc.repository.account.AbTestVariantManager
import com.draratro.nfx.app.sfrc.util.DebugLog.LogFilter
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.util.Locale
import java.util.TreeMap

object AppLogger {

    /**
     * Master switch read by every log method; while it is false nothing reaches the system log.
     */
    @JvmField
    var debugEnabled: Boolean = false

    /**
     * Base for the elapsed milliseconds that buildLogMessage prints; while it stays 0 the figure
     * is simply the current time in milliseconds.
     */
    @JvmField
    var startTime: Long = 0L

    /**
     * Sequence number incremented under the object's lock in buildLogMessage, so concurrent
     * threads each get a distinct value.
     */
    @JvmField
    var perfCounter: Long = 0L

    /**
     * Lower-case digit table that toHex indexes with values 0..15.
     */
    @JvmField
    val hexDigits: Array<String> = arrayOf<String>("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")

    // byte列を、区切りなしの16進文字列に変換して返却
    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        // Appends two digits per byte, high nibble first; an empty array gives an empty string.
        var s = ""
        val nbLen: Int = bytes.size
        for (i in 0 until nbLen) {
            // Kotlin bytes are signed, so -1 is shifted to 255 and gives "ff", while 10 gives
            // "0a".
            var num: Int = bytes[i].toInt()
            if (num < 0) {
                num = 256 + num
            }
            val qInt: Int = num / 16
            val rInt: Int = num % 16
            s += hexDigits[qInt] + hexDigits[rInt]
        }
        return s
    }

    // 入力された値に対応する base64 文字を
    // char値で返却
    @JvmStatic
    fun toBase64Char(nIn: Int): Char {
        // Maps a 6-bit value to the standard base64 alphabet, e.g. 0 to 'A', 26 to 'a', 52 to '0',
        // 62 to '+'; toBase64 masks every index into 0..63 before calling.
        val chRet: Char
        chRet = if (nIn < 26) { //0 ～ 25
            ('A'.code + nIn).toChar()
        } else if (nIn < 52) { // 26 ～51
            ('a'.code + nIn - 26).toChar()
        } else if (nIn < 62) { // 52 ～ 61
            ('0'.code + nIn - 52).toChar()
        } else if (nIn == 62) { // 62
            '+'
        } else { // 63
            '/'
        }
        return chRet
    }

    // byte列を base64文字列に変換して返却
    @JvmStatic
    fun toBase64(bytes: ByteArray): String {
        // Encodes each full 3-byte group as four characters, then pads one or two leftover bytes
        // with "==" or "="; e.g. "Man" (77, 97, 110) gives indices 19, 22, 5, 46 and "TWFu", and
        // an empty array gives "".
        val nbLen: Int = bytes.size
        val sRet: StringBuilder = StringBuilder()
        val nBlockLen: Int = nbLen / 3
        val nRemainLen: Int = nbLen % 3
        for (i in 0 until nBlockLen) {
            // 通常処理
            val nOffset: Int = i * 3
            val listSrc = IntArray(4)
            // Masking after toInt() discards the sign extension of negative bytes, so each index
            // stays within 0..63.
            listSrc[0] = (bytes[nOffset].toInt() and 0xFC) ushr 2 // 1バイト目から1～6ビット取得。
            listSrc[1] = ((bytes[nOffset].toInt() and 0x03) shl 4) or ((bytes[nOffset + 1].toInt() and 0xF0) shr 4) // 1バイト目から7,8ビットと2バイト目の1～4ビット取得
            listSrc[2] = ((bytes[nOffset + 1].toInt() and 0x0F) shl 2) or ((bytes[nOffset + 2].toInt() and 0xC0) shr 6) // 2バイト目から5～8ビットと3バイト目の 1～2ビット取得。
            listSrc[3] = bytes[nOffset + 2].toInt() and 0x3F // 3バイト目から3～8ビット取得。
            val sEncoded: StringBuilder = StringBuilder()
            for (j in 0..3) {
                sEncoded.append(toBase64Char(listSrc[j]))
            }
            sRet.append(sEncoded.toString())
        }
        // 最後のデータ
        if (nRemainLen == 1) {
            val listSrc = IntArray(2)
            listSrc[0] = (bytes[nbLen - 1].toInt() and 0xFC) ushr 2
            listSrc[1] = (bytes[nbLen - 1].toInt() and 0x03) shl 4
            val sEncoded: StringBuilder = StringBuilder()
            for (j in 0..1) {
                sEncoded.append(toBase64Char(listSrc[j]))
            }
            sRet.append(sEncoded.append("==").toString())
        } else if (nRemainLen == 2) {
            val listSrc = IntArray(3)
            listSrc[0] = (bytes[nbLen - 2].toInt() and 0xFC) ushr 2 // 1バイト目から1～6ビット取得。
            listSrc[1] = ((bytes[nbLen - 2].toInt() and 0x03) shl 4) or ((bytes[nbLen - 1].toInt() and 0xF0) shr 4) // 1バイト目から7,8ビットと2バイト目の1～4ビット取得
            listSrc[2] = (bytes[nbLen - 1].toInt() and 0x0F) shl 2 // 2バイト目から5～8ビット取得。
            val sEncoded: StringBuilder = StringBuilder()
            for (j in 0..2) {
                sEncoded.append(toBase64Char(listSrc[j]))
            }
            sRet.append(sEncoded.append("=").toString())
        }
        return sRet.toString()
    }

    /**
     * Push Log
     */
    @JvmStatic
    fun logPushByObject(obj: DelayedPushReceiver, log: String) {
        logWithFilterByObject(LogFilter.Push, obj, log)
    }

    @JvmStatic
    fun logPushByClass(cls: Class<*>, log: String) {
        printLogWithFilterClass(LogFilter.Push, cls, log)
    }

    /**
     * Elapsed Time Log
     */
    @JvmStatic
    fun logElapsedTimeByObject(obj: Any, log: String) {
        logWithFilterByObject(LogFilter.ElapsedTime, obj, log)
    }

    /**
     * Elapsed Time Log with class
     */
    @JvmStatic
    fun logElapsedTimeByClass(cls: Class<*>, log: String) {
        printLogWithFilterClass(LogFilter.ElapsedTime, cls, log)
    }

    /**
     * Same path as the other LogFW helpers, but the caller picks the level instead of the filter's
     * default level.
     */
    @JvmStatic
    fun logFwWithLevel(level: LogLevel, obj: Any, log: String) {
        logWithLevelAndFilter(LogFilter.LogFW, level, obj, log)
    }

    @JvmStatic
    fun logFwByObject(obj: Any, log: String) {
        logWithFilterByObject(LogFilter.LogFW, obj, log)
    }

    @JvmStatic
    fun logFwByClass(obj: Class<*>, log: String) {
        printLogWithFilterClass(LogFilter.LogFW, obj, log)
    }

    /**
     * Writes the message to the system log at the given level.
     */
    @JvmStatic
    fun printLog(level: LogLevel, tag: String, msg: String) {
        // Only the global switch is checked here; the filter checks happen in the callers.
        if (!debugEnabled) {
            return
        }
        when (level) {
            LogLevel.Verbose -> Log.v(tag, msg)
            LogLevel.Debug -> Log.d(tag, msg)
            LogLevel.Information -> Log.i(tag, msg)
            LogLevel.Warning -> Log.w(tag, msg)
            LogLevel.Error -> Log.e(tag, msg)
        }
    }

    /**
     * Log output s only when LogFilter is enabled
     *
     * @param filter LogFilter
     * @param cls    Class<*>
     * @param s      String
     */
    @JvmStatic
    fun printLogWithFilterClass(filter: LogFilter, cls: Class<*>, s: String) {
        // Both the global switch and this filter's own flag must be on; the tag is cls.simpleName,
        // so one class always logs under the same tag.
        if (!debugEnabled || !filter.enabled) {
            return
        }
        printLog(filter.defaultLevel, formatTag(filter, cls.simpleName), buildLogMessage(filter, s))
    }

    /**
     * Log output s only when LogFilter is enabled
     *
     * @param filter LogFilter
     * @param obj    Any
     * @param s      String
     */
    @JvmStatic
    fun logWithFilterByObject(filter: LogFilter, obj: Any, s: String) {
        if (!debugEnabled || !filter.enabled) {
            return
        }
        // A String owner is used as the tag verbatim; anything else contributes its runtime
        // class's simple name, e.g. an instance of Foo gives <Foo>.
        val str = if (obj is String) {
            obj
        } else {
            obj.javaClass.simpleName
        }
        printLog(
            filter.defaultLevel, formatTag(filter, str),
            buildLogMessage(filter, s)
        )
    }

    /**
     * Log output s only when LogFilter is enabled
     *
     * @param filter LogFilter
     * @param obj    Any
     * @param s      String
     */
    @JvmStatic
    fun logWithLevelAndFilter(filter: LogFilter, level: LogLevel, obj: Any, s: String) {
        // Unlike logWithFilterByObject, the level comes from the caller rather than
        // filter.defaultLevel.
        if (!debugEnabled || !filter.enabled) {
            return
        }
        printLog(
            level, formatTag(filter, if (obj is String) obj else obj.javaClass.simpleName),
            buildLogMessage(filter, s)
        )
    }

    /**
     * Append specified flags to the log message.
     *
     * @param logMessage the original log message.
     * @return target log message string.
     */
    @JvmStatic
    fun buildLogMessage(filter: LogFilter, logMessage: String): String {
        // Always appends the calling thread's name and id. E.g. "load" on thread main with id 1
        // becomes "load <main@1>". With appendPerformance set, counter value 5 and 120 ms since
        // startTime, it becomes "[5][120ms]load <main@1>".
        val t = Thread.currentThread()
        var actual = logMessage + " <" + t.name + "@" + t.id + ">"
        if (filter.appendPerformance) {
            // Pre-increment under the lock, so the first numbered message shows 1.
            val seq = synchronized(this) { ++perfCounter }
            actual = ("[" + seq + "][" + (System.currentTimeMillis() - startTime) + "ms]") + actual
        }
        return actual
    }

    @JvmStatic
    fun formatTag(filter: LogFilter, tag: String): String {
        // E.g. a filter named Push and tag Foo give "[Push]<Foo>".
        return "[" + filter.name + "]<" + tag + ">"
    }

    /**
     * The level helpers from here down bypass LogFilter and printLog and call Log directly; a null
     * message, or a null owner in the object forms, is dropped without output.
     */
    @JvmStatic
    fun logDebugByClass(cls: Class<*>, s: String?) {
        if (!debugEnabled || null == s) {
            return
        }
        Log.d(cls.simpleName, s)
    }

    @JvmStatic
    fun logDebugByObject(obj: Any?, s: String?) {
        if ((!debugEnabled) || (null == obj) || (null == s)) {
            return
        }
        Log.d(obj.javaClass.simpleName, s)
    }

    @JvmStatic
    fun logInfoByClass(cls: Class<*>, s: String?) {
        if (!debugEnabled || null == s) {
            return
        }
        Log.i(cls.simpleName, s)
    }

    @JvmStatic
    fun logInfoByObject(obj: Any?, s: String?) {
        if (!debugEnabled || null == obj || null == s) {
            return
        }
        Log.i(obj.javaClass.simpleName, s)
    }

    @JvmStatic
    fun logVerboseByClass(cls: Class<*>, s: String?) {
        if (!debugEnabled || null == s) {
            return
        }
        Log.v(cls.simpleName, s)
    }

    @JvmStatic
    fun logVerboseByObject(obj: Any?, s: String?) {
        if ((!debugEnabled) || (null == obj) || (null == s)) {
            return
        }
        Log.v(obj.javaClass.simpleName, s)
    }

    @JvmStatic
    fun logErrorByClass(cls: Class<*>, s: String?) {
        if (!debugEnabled || null == s) {
            return
        }
        Log.e(cls.simpleName, s)
    }

    @JvmStatic
    fun logErrorByObject(obj: Any?, s: String?) {
        if ((!debugEnabled) || (null == obj) || (null == s)) {
            return
        }
        Log.e(obj.javaClass.simpleName, s)
    }

    @JvmStatic
    fun logWarningByObject(obj: Any?, s: String?) {
        if ((!debugEnabled) || (null == obj) || (null == s)) {
            return
        }
        Log.w(obj.javaClass.simpleName, s)
    }

    @JvmStatic
    fun logWarningByClass(cls: Class<*>, s: String?) {
        if (!debugEnabled || null == s) {
            return
        }
        Log.w(cls.simpleName, s)
    }

    /**
     * Writes through Throwable.printStackTrace to the standard error stream rather than through
     * Log, unlike logException below.
     */
    @JvmStatic
    fun printStackTraceIfDebug(tr: Throwable?) {
        if (!debugEnabled || null == tr) {
            return
        }
        tr.printStackTrace()
    }

    /**
     * Uses the ABTest filter at the level the caller passes; logAbTestDefault uses the same filter
     * at its default level.
     */
    @JvmStatic
    fun logAbTest(level: LogLevel, log: String) {
        logWithLevelAndFilter(LogFilter.ABTest, level, AbTestVariantManager::class.java, log)
    }

    @JvmStatic
    fun logAbTestDefault(log: String) {
        printLogWithFilterClass(LogFilter.ABTest, AbTestVariantManager::class.java, log)
    }

    @JvmStatic
    fun logUiByObject(obj: Any, log: String) {
        logWithFilterByObject(LogFilter.UI, obj, log)
    }

    /**
     * Returns the list to use and whether it is Japanese only. When the preference flag is on, the
     * input is ignored and a new list holding only "ja_JP" comes back with true. Otherwise the
     * same input list comes back, with true only for exactly ["ja_JP"]; e.g. ["ja_JP", "en_US"] or
     * an empty list give false.
     */
    @JvmStatic
    fun filterLocales(input: MutableList<String>): Pair<MutableList<String>, Boolean> {
        // The !! throws a NullPointerException if the application instance is not set yet.
        val application = NewsSuiteApplication.instance!!
        val isJpOnly: Boolean = EntryPoints.get(application, AppEntryPoint::class.java).prefsStore().usJpVal()
        return if (isJpOnly) {
            Pair(mutableListOf("ja_JP"), true)
        } else {
            val isOnlyJa = (input.size == 1 && input.firstOrNull() == "ja_JP")
            Pair(input, isOnlyJa)
        }
    }

    // ロケールを表示名順にソートする
    @JvmStatic
    fun sortLocalesByName(locales: List<String>): List<String> {
        // The TreeMap orders entries by display name in natural String order. Locales without a
        // display name are skipped, and when two locales share a display name only the later one
        // is kept.
        val sorted = TreeMap<String, String>()
        for (locale in locales) {
            val key = getLocaleDisplayName(locale)
            if (TextUtils.isEmpty(key)) {
                continue
            }
            sorted[key!!] = locale
        }
        return ArrayList<String>(sorted.values)
    }

    // "ja_JP" -> "日本 - 日本語"
    @JvmStatic
    fun getLocaleDisplayName(locale: String): String? {
        // 言語ラベル取得
        val items: List<String>
        items = when (TextUtils.isEmpty(locale)) {
            true -> emptyList()
            else -> locale.split("_")
        }

        // Needs at least a language and a country joined by "_": "" and "en" give null, and
        // "en_US_POSIX" uses only "en" and "US".
        if (items.size < 2) {
            return null
        }
        val targetLocale = Locale(items[0], items[1])
        // Both names come out in the device's default locale, so "en_US" reads "United States -
        // English" on an English device.
        val country = targetLocale.displayCountry
        val lang = targetLocale.displayLanguage
        return country + " - " + lang
    }

    // The forms below are the names the callers use. Each writes to the system log at its level
    // under the owner's tag (a Class or KClass gives its simple name, a String is the tag itself,
    // any other object its class's simple name) and, like the methods above, only when
    // debugEnabled is set.

    @JvmStatic
    var enabled: Boolean
        get() = debugEnabled
        set(value) { debugEnabled = value }

    /**
     * isEnabled and isDebug are read-only views of debugEnabled; setting enabled above changes the
     * same switch.
     */
    @JvmStatic
    val isEnabled: Boolean
        get() = debugEnabled

    @JvmStatic
    val isDebug: Boolean
        get() = debugEnabled

    @JvmField
    var lastLogTime: Long = 0L

    /**
     * A null owner falls back to the fixed tag "AppLogger", which the one-argument d, v, i and w
     * forms rely on.
     */
    @JvmStatic
    fun tagOf(owner: Any?): String = when (owner) {
        null -> "AppLogger"
        is String -> owner
        is Class<*> -> owner.simpleName
        is kotlin.reflect.KClass<*> -> owner.java.simpleName
        else -> owner.javaClass.simpleName
    }

    @JvmStatic
    fun log(level: LogLevel, owner: Any?, msg: String?) {
        // A null message is dropped here, and printLog then applies the debugEnabled check.
        if (msg != null) printLog(level, tagOf(owner), msg)
    }

    @JvmStatic fun log(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun debug(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun debugClass(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun debugForClass(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logDebug(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logFor(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logForClass(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logForKClass(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logForObject(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logObject(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logWithOwner(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logWithClass(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logMessage(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun logEvent(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun d(owner: Any?, msg: String?) = log(LogLevel.Debug, owner, msg)
    @JvmStatic fun d(msg: String?) = log(LogLevel.Debug, null, msg)
    @JvmStatic fun trace(owner: Any?, msg: String?) = log(LogLevel.Verbose, owner, msg)
    @JvmStatic fun traceStatic(owner: Any?, msg: String?) = log(LogLevel.Verbose, owner, msg)
    @JvmStatic fun logTrace(owner: Any?, msg: String?) = log(LogLevel.Verbose, owner, msg)
    @JvmStatic fun verbose(owner: Any?, msg: String?) = log(LogLevel.Verbose, owner, msg)
    @JvmStatic fun logVerbose(owner: Any?, msg: String?) = log(LogLevel.Verbose, owner, msg)
    @JvmStatic fun v(msg: String?) = log(LogLevel.Verbose, null, msg)
    @JvmStatic fun info(owner: Any?, msg: String?) = log(LogLevel.Information, owner, msg)
    @JvmStatic fun logInfo(owner: Any?, msg: String?) = log(LogLevel.Information, owner, msg)
    @JvmStatic fun i(owner: Any?, msg: String?) = log(LogLevel.Information, owner, msg)
    @JvmStatic fun i(msg: String?) = log(LogLevel.Information, null, msg)
    @JvmStatic fun warn(owner: Any?, msg: String?) = log(LogLevel.Warning, owner, msg)
    @JvmStatic fun logWarning(owner: Any?, msg: String?) = log(LogLevel.Warning, owner, msg)
    @JvmStatic fun w(owner: Any?, msg: String?) = log(LogLevel.Warning, owner, msg)
    @JvmStatic fun w(msg: String?) = log(LogLevel.Warning, null, msg)
    @JvmStatic fun error(owner: Any?, msg: String?) = log(LogLevel.Error, owner, msg)
    @JvmStatic fun errorForClass(owner: Any?, msg: String?) = log(LogLevel.Error, owner, msg)

    /** Logs the throwable's stack trace at error level. */
    @JvmStatic
    fun logException(tr: Throwable?) {
        // The tag is the throwable's own class name, e.g. "IOException", and the message is its
        // full stack trace text including causes.
        if (debugEnabled && tr != null) Log.e(tagOf(tr), Log.getStackTraceString(tr))
    }

    @JvmStatic fun logError(tr: Throwable?) = logException(tr)
    @JvmStatic fun logThrowable(tr: Throwable?) = logException(tr)
    @JvmStatic fun exception(tr: Throwable?) = logException(tr)
    @JvmStatic fun error(tr: Throwable?) = logException(tr)
    @JvmStatic fun e(tr: Throwable?) = logException(tr)
    @JvmStatic fun printStackTrace(tr: Throwable?) = printStackTraceIfDebug(tr)

    /**
     * Aliases with identical results, e.g. byteArrayToHexString of bytes -1 and 10 gives "ff0a".
     */
    @JvmStatic fun byteArrayToHexString(bytes: ByteArray): String = toHex(bytes)
    @JvmStatic fun encodeBase64(bytes: ByteArray): String = toBase64(bytes)

    @JvmStatic fun normalizeLocales(locales: List<String>): List<String> = sortLocalesByName(locales)
    @JvmStatic fun normalizeLocaleList(locales: List<String>): List<String> = sortLocalesByName(locales)
    /**
     * Returns the "country - language" label from getLocaleDisplayName, not the language alone,
     * and null for input without a country part.
     */
    @JvmStatic fun getLanguageName(locale: String): String? = getLocaleDisplayName(locale)
    /**
     * Both forms run filterLocales, including its application lookup and the NullPointerException
     * when no instance is set.
     */
    @JvmStatic fun checkLanguageCount(locales: MutableList<String>) = filterLocales(locales)
    @JvmStatic fun getLocaleInfo(locales: MutableList<String>) = filterLocales(locales)
}
