/*
 * Turns timestamps, elapsed time, precipitation text and counts into display values, and wraps two
 * org.json calls. The two time formatters share one flow: negative input or a moment in the future
 * gives "", the difference from the device clock picks a bucket by fixed thresholds, and the
 * bucket's string resource is filled through NewsSuiteApplication.instance, giving "" whenever
 * that instance is null. The Tokyo check reads only the clock, and the color mapping reads only
 * its argument. The JSON helpers turn a JSONException into "" or drop it.
 */
package com.draratro.nfx.app.sfrc.util

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import app.legacy.MathRounder
import androidx.compose.ui.graphics.Color
import app.ui.theme.NewsSuiteColors
import java.util.Date

/**
 * テキスト・日付変換ユーティリティクラス。
 */
object TextFormatUtils {

    // ---------------------------------------------------------------- formatRelativeDate

    /**
     * epoch ミリ秒を相対/絶対日付文字列に変換する。
     *
     * 判定基準:
     *   - 差分 < 1分   → 経過秒数
     *   - 差分 < 1時間 → 経過分数
     *   - 差分 < 1日   → 経過時間数
     *   - 差分 < 1年   → 日・月
     *   - それ以上     → 日・月・年
     *
     * epoch < 0 は不正値として空文字を返す。
     * 差分が負の値になる場合（将来の日時が渡された場合）も空文字を返す。
     */
    @JvmStatic
    fun formatRelativeDate(epoch: Long): String {
        if (epoch < 0) return ""

        // The difference is measured against the device clock, so an epoch 90 seconds old gives
        // 90000, which fails the first branch and lands in the minutes branch as 1.
        val timeDiff = System.currentTimeMillis() - epoch

        // 差分が負の場合（将来の日時）は空文字を返す
        if (timeDiff < 0) return ""

        // Branches are tested in order and each upper bound is exclusive, so exactly 60000 ms is
        // reported as 1 minute, not 60 seconds.
        return when {
            timeDiff < 60 * 1000L -> {
                // 1分未満
                val diffSecond = timeDiff / 1000
                // Integer division truncates, so 59999 ms shows as 59 seconds, and the count
                // reaches the resource as a string argument.
                NewsSuiteApplication.instance
                    ?.getString(R.string.format_relative_seconds_ago, diffSecond.toString())
                    ?: ""
            }
            timeDiff < 60 * 60 * 1000L -> {
                // 1時間未満
                val diffMinute = timeDiff / (60 * 1000)
                NewsSuiteApplication.instance
                    ?.getString(R.string.format_relative_minutes_ago, diffMinute.toString())
                    ?: ""
            }
            // The largest value here, 86399999 ms, truncates to 23 hours.
            timeDiff < 24 * 60 * 60 * 1000L -> {
                // 1日未満
                val diffHour = timeDiff / (60 * 60 * 1000)
                NewsSuiteApplication.instance
                    ?.getString(R.string.format_relative_hours_ago, diffHour.toString())
                    ?: ""
            }
            else -> {
                val date = Date(epoch)
                // %te gives the day of the month without a leading zero and %tB gives the full
                // month name, both formatted in the default locale.
                val day = String.format("%1\$te", date)
                val month = String.format("%1\$tB", date)

                // One year is taken as a fixed 365 days, so leap days are not counted.
                if (timeDiff < 365 * 24 * 60 * 60 * 1000L) {
                    // 1年以内
                    NewsSuiteApplication.instance
                        ?.getString(R.string.format_date_day_month, day, month)
                        ?: ""
                } else {
                    // 1年以上前
                    val year = String.format("%1\$tY", date)
                    NewsSuiteApplication.instance
                        ?.getString(R.string.format_date_year_day_month, day, month, year)
                        ?: ""
                }
            }
        }
    }

    // ---------------------------------------------------------------- formatElapsedSeconds

    /**
     * 指定時刻（epoch ミリ秒）からの経過時間を文字列に変換する。
     *    - 負の値 → 空文字を返す。
     *    - < 1分   → 秒
     *    - < 1時間  → 分・秒
     *    - < 1日   → 時間・分・秒
     *    - それ以上 → 日・時間・分・秒
     */
    @JvmStatic
    fun formatElapsedSeconds(mSuspendTimeMillis: Long): String {
        // 引数が負の値の場合は空文字を返す
        if (mSuspendTimeMillis < 0) return ""

        // Elapsed time is truncated to whole seconds, so 125999 ms becomes 125 s and is shown by
        // the next branch as 2 minutes 5 seconds.
        val durationOutSec = (System.currentTimeMillis() - mSuspendTimeMillis) / 1000

        // 差分が負の場合（将来の日時）は空文字を返す
        if (durationOutSec < 0) return ""

        return when {
            durationOutSec < 60 -> {
                NewsSuiteApplication.instance
                    ?.getString(R.string.format_elapsed_seconds_only, durationOutSec.toString())
                    ?: ""
            }
            durationOutSec < 60 * 60 -> {
                NewsSuiteApplication.instance
                    ?.getString(
                        R.string.format_elapsed_minutes_seconds,
                        (durationOutSec / 60).toString(),
                        (durationOutSec % 60).toString()
                    )
                    ?: ""
            }
            // For 3725 s this yields 1 hour, 125 / 60 = 2 minutes and 125 % 60 = 5 seconds.
            durationOutSec < 60 * 60 * 24 -> {
                NewsSuiteApplication.instance
                    ?.getString(
                        R.string.format_elapsed_hours_minutes_seconds,
                        (durationOutSec / 3600).toString(),
                        ((durationOutSec % 3600) / 60).toString(),
                        ((durationOutSec % 3600) % 60).toString()
                    )
                    ?: ""
            }
            else -> {
                // For 90061 s this yields 1 day, then 3661 s are left, which split into 1 hour, 1
                // minute and 1 second.
                NewsSuiteApplication.instance
                    ?.getString(
                        R.string.format_elapsed_days_hours_minutes_seconds,
                        (durationOutSec / (60 * 60 * 24)).toString(),
                        ((durationOutSec % (60 * 60 * 24)) / 3600).toString(),
                        (((durationOutSec % (60 * 60 * 24)) % 3600) / 60).toString(),
                        (((durationOutSec % (60 * 60 * 24)) % 3600) % 60).toString()
                    )
                    ?: ""
            }
        }
    }

    // ---------------------------------------------------------------- formatPrecipitation

    /**
     * 降水の数値テキストを整形する。
     *
     * 値が数値に変換できない場合はそのまま返す。
     * 1未満の小数（0<precip<1）は示されたテキストそのままを使用する。
     * それ以外は丸めた値を使用する。
     */
    @JvmStatic
    fun formatPrecipitation(precip: String): String {
        // Text that does not parse as a float, such as "--", is returned as given, with no percent
        // format.
        val percentFloat = precip.toFloatOrNull() ?: return precip

        // Only values strictly between 0 and 1 keep their own text, so "0.5" stays "0.5"; 0, 1,
        // negative values and anything larger go through rounding.
        val formatStr = if (percentFloat < 1f && percentFloat > 0f) {
            NewsSuiteApplication.instance
                ?.getString(R.string.format_percent, precip)
                ?: ""
        } else {
            val roundedInt = MathRounder.round(percentFloat)
            NewsSuiteApplication.instance
                ?.getString(R.string.format_percent, roundedInt.toString())
                ?: ""
        }
        return formatStr
    }

    /**
     * 現在時刻（システム）が東京時間で18時より前かどうかを返す。
     */
    @JvmStatic
    fun isDaytimeInTokyo(): Boolean {
        val currentMillis = System.currentTimeMillis()

        // The device offset is taken at the current instant, so daylight saving time is included.
        // Tokyo's raw offset is used because Tokyo does not observe it.
        val deviceOffset = java.util.TimeZone.getDefault().getOffset(currentMillis)
        val tokyoOffset = java.util.TimeZone.getTimeZone("Asia/Tokyo").rawOffset

        // Shifting the instant by the difference in offsets makes a Calendar in the device zone
        // read Tokyo wall-clock time. For example, a device on UTC at 10:00 reads 19:00.
        val tokyoDate = java.util.Date(currentMillis - deviceOffset + tokyoOffset)

        val calendar = java.util.Calendar.getInstance()
        calendar.time = tokyoDate

        val tokyoHour = calendar.get(java.util.Calendar.HOUR_OF_DAY)
        // Hours 0 through 17 return true, so midnight to early morning also counts as before 18.
        return tokyoHour < 18
    }

    /**
     * 件数に応じた値を10件刻みで返す（90件を超える場合は最後の値）。
     */
    @JvmStatic
    fun getIntervalForCount(count: Int): Color {
        // Each bound is inclusive: 10 or less, including 0 and negative counts, gets the first
        // color, 11 gets the second, and 91 or more gets the last.
        return when {
            count <= 10 -> NewsSuiteColors.ColorNavyMid
            count <= 20 -> NewsSuiteColors.ColorNavyAlt
            count <= 30 -> NewsSuiteColors.ColorIceBlue
            count <= 40 -> NewsSuiteColors.ColorPaleSteel
            count <= 50 -> NewsSuiteColors.ColorStormGrey
            count <= 60 -> NewsSuiteColors.ColorDenim
            count <= 70 -> NewsSuiteColors.ColorMarine
            count <= 80 -> NewsSuiteColors.ColorAzure
            count <= 90 -> NewsSuiteColors.ColorCobalt
            else -> NewsSuiteColors.ColorSeaBlue
        }
    }

    /**
     * JSONObjectから値を安全に取得する。
     * JSONExceptionが発生した場合は空文字列を返す。
     *
     * @param key JSONオブジェクトのキー
     * @param json 対象のJSONObject
     * @return 値の文字列表現、または空文字列（存在しない場合）
     */
    @JvmStatic
    fun getJsonStringOrEmpty(key: String, json: org.json.JSONObject): String {
        return try {
            // A missing key makes getString throw JSONException, which is returned as "".
            json.getString(key)
        } catch (e: org.json.JSONException) {
            ""
        }
    }

    /**
     * JSONObjectへの値の設定をJSONException安全に実行する。
     *
     * @param json 対象のJSONObject
     * @param key 設定するキー
     * @param value 設定する値
     */
    @JvmStatic
    fun putJsonQuietly(json: org.json.JSONObject, key: String, value: Any?) {
        try {
            // A JSONException from put is discarded, so the caller is not told whether the value
            // was stored.
            json.put(key, value)
        } catch (e: org.json.JSONException) {
        }
    }
}
