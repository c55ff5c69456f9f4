package com.draratro.nfx.app.sfrc.util

import android.content.Context
import app.abtest.parseString
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Gsonを使用したJSONパース用ユーティリティ。
 *
 * 属性の有無・型不一致を安全に処理する。
 */
object JsonUtils {

    /** Reads [json] into a tree; malformed text throws JsonSyntaxException. */
    @JvmStatic
    fun parseJsonString(json: String): JsonElement = parseString(json)

    // ---------------------------------------------------------- 基本型オプション取得

    /**
     * int型の値を生成。
     *
     * @param obj JsonObjectオブジェクト
     * @param key 取得対象のキー名
     * @return 値、または -1（存在しない・型不一致）
     */
    @JvmStatic
    fun optInt(obj: JsonObject, key: String?): Int {
        // -1 is both the fallback and a legal stored value, so a stored -1 cannot be told apart
        // from a missing key.
        if (key == null) return -1
        try {
            if (obj.has(key)) {
                // A JSON array with exactly one element yields that element's value. Other arrays
                // throw IllegalStateException, which is caught. A non-numeric string throws
                // NumberFormatException, which is not caught.
                return obj.get(key).asInt
            }
        } catch (e: ClassCastException) {
            AppLogger.logException(e)
        } catch (e: IllegalStateException) {
            AppLogger.logException(e)
        }
        return -1
    }

    /**
     * double型の値を生成。
     *
     * @param obj JsonObjectオブジェクト
     * @param key 取得対象のキー名
     * @return 値、または -1.0（存在しない・型不一致）
     */
    @JvmStatic
    fun optDouble(obj: JsonObject, key: String?): Double {
        // Same rules as optInt, with -1.0 as the fallback.
        if (key == null) return -1.0
        try {
            if (obj.has(key)) {
                return obj.get(key).asDouble
            }
        } catch (e: ClassCastException) {
            AppLogger.logException(e)
        } catch (e: IllegalStateException) {
            AppLogger.logException(e)
        }
        return -1.0
    }

    /**
     * boolean型の値を生成。
     *
     * @param obj JsonObjectオブジェクト
     * @param key 取得対象のキー名
     * @return 値、または false（存在しない・型不一致）
     */
    @JvmStatic
    fun optBoolean(obj: JsonObject, key: String?): Boolean {
        // A string primitive is parsed case-insensitively, so "TRUE" gives true and "yes" gives
        // false.
        if (key == null) return false
        try {
            if (obj.has(key)) {
                return obj.get(key).asBoolean
            }
        } catch (e: ClassCastException) {
            AppLogger.logException(e)
        } catch (e: IllegalStateException) {
            AppLogger.logException(e)
        }
        return false
    }

    /**
     * String型の値を生成。
     *
     * @param obj JsonObjectオブジェクト
     * @param key 取得対象のキー名
     * @return 値、または ""（存在しない・型不一致）
     */
    @JvmStatic
    fun optString(obj: JsonObject, key: String?): String {
        if (key == null) return ""
        try {
            if (obj.has(key)) {
                // Numbers and booleans come back as text, for example 5 becomes "5".
                return obj.get(key).asString
            }
        } catch (e: ClassCastException) {
            AppLogger.logException(e)
        } catch (e: IllegalStateException) {
            AppLogger.logException(e)
        }
        return ""
    }

    // ---------------------------------------------------------- 複合型オプション取得

    /**
     * 配列内のJsonObjectを取得する。
     *
     * @param jsonArray 配列オブジェクト
     * @param position 配列上の位置
     * @return JSONObjectのデータ、または null
     */
    @JvmStatic
    fun optObject(jsonArray: JsonArray, position: Int): JsonObject? {
        // The range check returns null before get() could throw IndexOutOfBoundsException.
        if (position < 0 || position >= jsonArray.size()) return null
        return try {
            jsonArray.get(position).asJsonObject
        } catch (e: IllegalStateException) {
            AppLogger.logException(e)
            null
        }
    }

    /**
     * JsonArray の要素を String のリストとして取得する。
     *
     * 対象が存在しない場合は空リストを返す。
     *
     * @param obj JsonObject オブジェクト
     * @param key 取得対象のキー名
     * @return String のリスト。キーが存在しない場合は空リスト。文字列として取得できない要素は空文字
     */
    @JvmStatic
    fun getStringList(obj: JsonObject, key: String?): List<String> {
        val jsonArray = key?.let {
            // A missing key gives an empty list. A value that is not an array throws
            // ClassCastException, which is not caught here.
            obj.getAsJsonArray(it)
        } ?: return emptyList()
        val list = java.util.ArrayList<String>()
        for (i in 0 until jsonArray.size()) {
            val value = try {
                jsonArray.get(i).asString
            } catch (e: IllegalStateException) {
                AppLogger.logException(e)
                ""
            }
            // Every index adds exactly one entry, so the list size always equals the array size.
            list.add(value)
        }
        return list
    }

    /**
     * キーワードを '|' で連結した、大文字小文字を区別しない正規表現パターンを生成する。
     *
     * @param keywords キーワードの一覧
     * @return 生成したパターン。キーワードが空の場合は空のパターン
     */
    @JvmStatic
    fun buildAlternationPattern(keywords: ArrayList<String>): Pattern {
        if (keywords.isEmpty()) {
            // An empty pattern finds an empty match in any input.
            return Pattern.compile("")
        }
        val regexBuilder = java.lang.StringBuilder()

        // 全キーワードを '|' で連結してパターン文字列を生成
        for (i in keywords.indices) {
            // Keywords are not escaped, so regex metacharacters stay active; for example "a.b"
            // also matches "axb".
            regexBuilder.append(keywords[i])
            if (i < keywords.size - 1) {
                regexBuilder.append("|")
            }
        }
        // Without UNICODE_CASE, case folding applies to ASCII letters only.
        return (Pattern.compile(regexBuilder.toString(), Pattern.CASE_INSENSITIVE))
    }

    /**
     * 指定属性（色、pt、strなど）のIntを取得
     *
     * @param context Android Context
     * @param attributeResource 取得対象のResourceID
     * @return 値、または context が null の場合は 0
     */
    @JvmStatic
    fun getThemeAttribute(context: Context?, attributeResource: Int): Int {
        if(context == null){
            return 0
        }
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attributeResource))
        // Returns 0 when the theme does not set the attribute.
        return try {
            typedArray.getInt(0, 0)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * 文字列のOSバージョンを数値に変換
     *
     * @param osVersion バージョン文字列
     * @return メジャー * 100 + マイナー * 10 + 三番目の値
     */
    @JvmStatic
    fun getOsVersionCode(osVersion: String): Int{
        // "14.2.1 beta" becomes "14.2.1", giving 1400 + 20 + 1 = 1421. Missing or empty parts
        // count as 0. A minor of 10 or more overlaps the next major: "1.10" gives 200, the same as
        // "2.0".
        val parts = osVersion.replace("[^0-9.]".toRegex(), "").split(".")
        var buildCode = 0
        val majorVersion = parts.getOrElse(0) { "" }.toIntOrNull() ?: 0
        buildCode += majorVersion * 100

        //上から二番目が10バージョン
        val minorVersion = parts.getOrElse(1) { "" }.toIntOrNull() ?: 0
        buildCode += minorVersion * 10

        //三番目がそのまま
        val subVersion = parts.getOrElse(2) { "" }.toIntOrNull() ?: 0
        buildCode += subVersion

        return buildCode
    }

}
