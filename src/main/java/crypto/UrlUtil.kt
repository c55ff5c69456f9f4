/*
 * Provides string helpers for building request URLs: an HMAC-SHA1 signature rendered in hex, a
 * URL-encoded form of a JSON path, and hex and URL encodings of plain strings. hexEncode falls
 * back to urlEncode when any character needs more than two hex digits.
 */
package crypto

import android.text.TextUtils
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import com.draratro.nfx.app.sfrc.util.StringHelper
import org.json.JSONArray
import org.json.JSONException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object UrlUtil {
    /**
     * パラメータ署名のための鍵
     */
    val hmacKey = byteArrayOf(
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00
    )

    /**
     * 与えられた文字列からURLパラメータ署名を算出
     *
     * @param str 署名対象の文字列
     * @return 16進表示に変換された文字列
     */
    fun sign(str: String): String {
        // HMAC-SHA1 yields a 20-byte digest, which is then rendered as hex.
        return StringHelper.toHexString(CryptoUtils.hmacBytes(hmacKey, str, "HmacSHA1"))
    }

    /**
     * Jsonpath を エンコードする
     *
     * @param path JsonPath
     * @return エンコード後の文字列
     */
    @Throws(JSONException::class)
    fun encodeJsonPath(path: JSONArray): String {
        val sb = StringBuilder()
        for (i in 0 until path.length()) {
            // Example: ["a","b"] builds "[a].[b]", which UTF-8 URL encoding turns into
            // "%5Ba%5D.%5Bb%5D"; an empty array gives an empty string.
            sb.append("[").append(path.getString(i)).append("]")
            if (i != path.length() - 1) {
                sb.append(".")
            }
        }
        var encoded = sb.toString()
        try {
            encoded = URLEncoder.encode(encoded, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            AppLogger.logException(e)
        }
        return encoded
    }

    /**
     * 文字列をHEXエンコード
     *
     * @param value 対象文字列
     * @return エンコード後の文字列
     */
    @JvmStatic
    fun hexEncode(value: String?): String {
        val sb = StringBuilder()
        if (value == null) {
            return sb.toString()
        }
        var isAscii = true
        for (i in 0 until value.length) {
            // Formats each UTF-16 char's code: "A" gives "41" and "é" gives "e9", while "あ" gives
            // "3042", whose four digits force URL encoding of the whole string.
            val s = String.format("%02x", value[i].code)
            if (2 < s.length) isAscii = false
            sb.append(s)
        }
        // 2桁に収まらない文字を含む場合はURLエンコードを返す
        return if (isAscii) sb.toString() else urlEncode(value)
    }

    /**
     * 文字列をURLエンコード
     *
     * @param value 対象文字列
     * @return エンコード後の文字列
     */
    fun urlEncode(value: String?): String {
        // Null and empty input both give an empty string, as does an encoding failure.
        var encoded = ""
        if (!TextUtils.isEmpty(value)) {
            try {
                encoded = URLEncoder.encode(value, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                AppLogger.logException(e)
            }
        }

        return encoded
    }
}
