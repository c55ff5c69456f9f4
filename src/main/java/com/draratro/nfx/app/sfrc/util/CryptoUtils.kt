package com.draratro.nfx.app.sfrc.util

import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Holds HMAC helpers, a random UUID generator, and character tables for punctuation and brackets.
 */
object CryptoUtils {

    // #region _hmacSHA256Hex
    /**
     * HMAC-SHA256でハッシュ化して16進数文字列を取得する。
     * @param target 入力文字列
     * @param kagi  ハッシュ化する際の鍵
     * @return HMAC-SHA256でハッシュ化された入力文字列を16進数で表現したもの
     */
    @JvmStatic
    fun hmacSha256Hex(target: String, kagi: String): String {
        // An empty target or key returns "" without computing an HMAC.
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(kagi) || TextUtils.isEmpty("HmacSHA256")) {
            return ""
        }

        // A null here comes only from the UTF-8 encoding failure, and it turns into "" below.
        val bytes: ByteArray? = try {
            hmacBytes(kagi.toByteArray(charset("UTF-8")), target, "HmacSHA256")
        } catch (e: UnsupportedEncodingException) {
            AppLogger.logException(e)
            null
        }

        return if (bytes != null) AppLogger.byteArrayToHexString(bytes) else ""
    }//endregion _hmacSHA256Hex

    // #region _hmacBytes
    /**
     *　指定されたHMACアルゴリズムを使用して、HMAC値を計算する。
     *
     * @param key_bytes 　アルゴリズムへの秘密鍵
     * @param text 　プレーンテキスト
     * @param algorithm 　アルゴリズム名
     * @return HMAC値のbyte列
     */
    @JvmStatic
    fun hmacBytes(key_bytes: ByteArray?, text: String, algorithm: String?): ByteArray {
        // Stays empty if any of the caught exceptions is thrown. A successful HMAC is never empty,
        // so an empty array means failure. A null or empty key_bytes makes SecretKeySpec throw
        // IllegalArgumentException, which is not caught here.
        var result = ByteArray(0)
        try {
            // アルゴリズムの Mac 生成
            val mac = Mac.getInstance(algorithm)

            // 正規の秘密鍵を作成
            val key = SecretKeySpec(key_bytes, algorithm)
            // The Mac must be initialised before doFinal, or doFinal throws IllegalStateException.
            mac.init(key)

            //　HMAC 計算対象の文字列
            val targetText = text.toByteArray(charset("UTF-8"))

            // HMAC値を計算
            result = mac.doFinal(targetText);
        } catch (e: NoSuchAlgorithmException) {
            AppLogger.logException(e)
        } catch (e: InvalidKeyException) {
            AppLogger.logException(e)
        } catch (e: IllegalStateException) {
            AppLogger.logException(e)
        } catch (e: UnsupportedEncodingException) {
            AppLogger.logException(e)
        }

        return result
    }//endregion _hmacBytes

    // #region _generateRandomUuid
    /**
     *	ランダムなUUIDの生成
     *	@return   返されるランダムなUUID
     */
    @JvmStatic
    fun generateRandomUuid(): UUID {
        // UUIDを生成
        val baseUuid = UUID.randomUUID()
        val upper = baseUuid.mostSignificantBits
        val lower = baseUuid.leastSignificantBits
        // The bytes are written big-endian: byte 0 holds the top 8 bits of mostSignificantBits and
        // byte 15 the lowest 8 bits of leastSignificantBits.
        val exportBuffer = ByteArray(16) //export用のbuffer作成
        var i = 0
        // For i = 0 the shift is 56 and for i = 7 it is 0, so the upper half is filled from its
        // high byte down.
        while (i < 8) {
            // 上位64bit
            exportBuffer[i] = (upper ushr (7 - i) * 8).toByte()
            i++
        }
        // i continues from 8, and (i - 8) reuses the same shifts of 56 down to 0 for the lower
        // half.
        while (i < 16) {
            // 下位64bit
            exportBuffer[i] = (lower ushr (7 - (i - 8)) * 8).toByte()
            i++
        }
        // base64フォーマットに変換
        var stringBuffer = AppLogger.encodeBase64(exportBuffer)
        // Everything from the first '=' is dropped. With a standard encoder, 16 bytes become 22
        // characters plus "==".
        val splitBuffer = stringBuffer.split("=").toTypedArray()
        stringBuffer = splitBuffer[0]

        // String型(Base64形式)をbyte型に変換。
        var result: ByteArray? = null

        val bin = StringBuilder()
        for (number in stringBuffer.toCharArray()) {
            // Line breaks, which some encoders insert, are skipped.
            if (number == '\n') continue

            // Only the standard alphabet is accepted and '=' ends the input. Any other character,
            // such as '-' or '_', throws NumberFormatException.
            if ('A' <= number && number <= 'Z' || 'a' <= number && number <= 'z' ||
                '0' <= number && number <= '9' ||
                number == '+' || number == '/') {
                bin.append(number)
            }
            else if (number == '='){
                break
            }
            else {
                throw NumberFormatException()
            }
        }

        val binaryString = bin.toString()
        val length = binaryString.length

        // バイトの長さを決める 1ByteArray は 8 bit と6Bit からの変換となる
        var maxLength = length / 4 * 3
        // 4文字単位に満たない分をパディングで補う
        when (length % 4) {
            // A single leftover character carries only 6 bits, which is less than a whole byte.
            1 -> throw NumberFormatException()
            // 2 characters carry 12 bits (1 byte) and 3 carry 18 bits (2 bytes). Padding brings
            // bin back to a multiple of 4 for the loop below.
            2 -> {
                maxLength++
                bin.append("==")
            }
            3 -> {
                maxLength += 2
                bin.append("=")
            }
        }
        result = ByteArray(maxLength)
        // 4個の6*4 bit を3 byteのByteArrayに保存
        for (i in 0 until bin.length / 4) {
            //4　文字をきり出
            val tmp = bin.substring(i * 4, (i + 1) * 4)
            // 有効な文字数を数える
            var effectiveNum = 0
            for (number in tmp.toCharArray()) {
                if (number != '=') {
                    effectiveNum++
                }
            }

            // 各文字を6bit値に変換
            val decodedThird = IntArray(effectiveNum)
            for (index in 0 until effectiveNum) {
                // Mapping: A-Z gives 0-25, a-z gives 26-51 (97 - 71 = 26), 0-9 gives 52-61 (48 + 4
                // = 52), '+' gives 62 and '/' gives 63.
                val codePoint = tmp[index].toInt()
                // アルファベット:6bit で表現できる、大文字・小文字を加えると64文字
                if (codePoint in 65..90) { // A-Z
                    decodedThird[index] = codePoint - 65
                } else if (codePoint in 97..122) { // a-z
                    decodedThird[index] = codePoint - 71
                } else if (codePoint in 48..57) { // 0-9
                    decodedThird[index] = codePoint + 4
                } else if (codePoint == 43) { // +
                    decodedThird[index] = 62
                } else if (codePoint == 47) { // /
                    decodedThird[index] = 63
                }
            }

            // 4個の6 bitで表現された 24bit をbase64 からbyteに変換
            var decoded = ByteArray(effectiveNum -1)
            // The group produces effectiveNum - 1 bytes: 4 characters give 3, 3 give 2, and 2 give
            // 1.
            when (effectiveNum) {
                4 -> {
                    // Infix operators apply left to right, so this is ((c2 and 3) shl 6) or c3:
                    // the low 2 bits of c2 followed by all 6 bits of c3.
                    decoded[2] = (decodedThird[2] and 0x03 shl 6 or decodedThird[3]).toByte()
                    // The low 4 bits of c1 followed by the top 4 bits of c2.
                    decoded[1] = (decodedThird[1] and 0xf shl 4 or (decodedThird[2] and 0x3c ushr 2)).toByte()
                    // All 6 bits of c0 followed by the top 2 bits of c1. toByte drops anything
                    // above 8 bits.
                    decoded[0] = (decodedThird[0] shl 2 or (decodedThird[1] and 0x30 ushr 4)).toByte()
                }
                3 -> {
                    decoded[1] = (decodedThird[1] and 0xf shl 4 or (decodedThird[2] and 0x3c ushr 2)).toByte()
                    decoded[0] = (decodedThird[0] shl 2 or (decodedThird[1] and 0x30 ushr 4)).toByte()
                }
                2 -> decoded[0] = (decodedThird[0] shl 2 or (decodedThird[1] and 0x30 ushr 4)).toByte()
            }

            // decodedByteArrayを結果にコピー
            System.arraycopy(decoded, 0, result, i * 3, effectiveNum - 1)
        }

        // resultを16bytesの配列に変換
        val byte16Result = ByteArray(16)
        System.arraycopy(result, 0, byte16Result, 0, byte16Result.size)

        // 上位データ途中変換
        var part1 = 0L
        for (i in 0..7) {
            // Masking with 0xFF stops sign extension. A byte of -1 adds 255, not a value with all
            // upper bits set.
            part1 = part1 shl 8 or (byte16Result[i].toLong() and 0xFFL)
        }

        // 下位データ途中変換
        var part2 = 0L
        for (i in 8..15) {
            part2 = part2 shl 8 or (byte16Result[i].toLong() and 0xFFL)
        }

        // The halves use the same bit layout as upper and lower. With a standard Base64 encoder,
        // the result has the same bits as baseUuid.
        return UUID(part1, part2)
    }

    @JvmField
    val closingPunctuation: CharArray = charArrayOf(
        '\u0029', // ) 半角の閉じ括弧
        '\uFF09', // ） 全角の閉じ括弧
        '\u005D', // ] 半角の閉じ角括弧
        '\uFF5D', // ｝ 全角の閉じ波括弧
        '\u3009', // 〉 閉じ山括弧
        '\u300B', // 》 閉じニ重山括弧
        '\u300D', // 」 閉じ鉤括弧
        '\u300F', // 』閉じニ重鉤括弧
        '\u3011', // 】 閉じ隅付き括弧
        '\u301F', // 〟 閉じ二重引用符
        '\u2019', // ’ 閉じ一重引用符
        '\u201D', // ” 閉じニ重引用符
        '\u226B', // ≫ 不等号
        '\u30FC', // ー 長音
        '\u30A1', // ァ カタカナのァ
        '\u30A3', // ィ カタカナのィ
        '\u30A5', // ゥ カタカナのゥ
        '\u30A7', // ェ カタカナのェ
        '\u30A9', // ォ カタカナのォ
        '\u30C3', // ッ カタカナのッ
        '\u30E3', // ャ カタカナのャ
        '\u30E5', // ュ カタカナのュ
        '\u30E7', // ョ カタカナのョ
        '\u30EE', // ヮ カタカナのヮ
        '\u30F5', // ヵ カタカナのヵ
        '\u30F6', // ヶ カタカナのヶ
        '\u3041', // ぁ ひらがなのぁ
        '\u3043', // ぃ ひらがなのぃ
        '\u3045', // ぅ ひらがなのぅ
        '\u3047', // ぇ ひらがなのぇ
        '\u3049', // ぉ ひらがなのぉ
        '\u3063', // っ ひらがなのっ
        '\u3083', // ゃ ひらがなのゃ
        '\u3085', // ゅ ひらがなのゅ
        '\u3087', // ょ ひらがなのょ
        '\u2212', // − マイナス
        '\u002D', // - ハイフン
        '\u301C', // 〜 波形
        '\u003F', // ? 疑問符
        '\uFF1F', // ？ 全角の疑問符
        '\u0021', // ! 感嘆符
        '\uFF01', // ！ 全角の感嘆符
        '\uFF65', // ･ 半角のナカグロ
        '\u30FB', // ・ 全角のナカグロ
        '\u2025', // ‥ ２つの点リーダー
        '\u2026', // … 三つの点リーダー
        '\u003A', // : コロン
        '\u003B', // ; セミコロン
        '\uFF1A', // ： 全角のコロン
        '\uFF1B'  // ； 全角のセミコロン
    )

    @JvmField
    val sentenceEndMarks: CharArray = charArrayOf(
        '\u3002', // 。 句点
        '\u002E', // .　半角のピリオド
        '\u3001', // 、 読点
        '\u002C' // , 半角のコンマ
    )

    /**
     * Entries follow the same order as the first 13 entries of closingPunctuation, so index i
     * opens what closingPunctuation[i] closes.
     */
    @JvmField
    val openingBrackets: CharArray = charArrayOf(
        '\u0028', // ( 開き括弧
        '\uFF08', // （ 開き括弧
        '\u005B', // [ 開き角括弧
        '\uFF5B', // ｛ 開き波括弧
        '\u3008', // 〈 開き山括弧
        '\u300A', // 《 開きニ重山括弧
        '\u300C', // 「 開き鉤括弧
        '\u300E', // 『 開きニ重鉤括弧
        '\u3010', // 【 開き隅付き括弧
        '\u301D', // 〝 開き二重引用符
        '\u2018', // ‘ 開き一重引用符
        '\u201C', // “ 開きニ重引用符
        '\u226A' // ≪ 不等号≪
    )

    // The forms below are the names other callers use for the helpers above.

    /** The HMAC of [text] under [key] with [algorithm]; empty when it cannot be computed. */
    @JvmStatic
    fun hmac(key: ByteArray?, text: String, algorithm: String?): ByteArray = hmacBytes(key, text, algorithm)

    /** A new random UUID. */
    @JvmStatic
    fun generateId(): UUID = generateRandomUuid()

    /** The hex form of [value]'s UTF-8 bytes. */
    @JvmStatic
    fun hexEncode(value: String?): String = crypto.UrlUtil.hexEncode(value)

    /** [value] hashed with HMAC-SHA256 under [salt], in hex; "" when either is empty. */
    @JvmStatic
    fun hash(value: String, salt: String): String = hmacSha256Hex(value, salt)
}
