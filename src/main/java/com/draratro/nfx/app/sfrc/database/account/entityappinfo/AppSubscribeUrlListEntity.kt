/*
 * Turns the wildcard entries of a subscribe URL list into one lazily built regex pattern. Only
 * entries containing "*" are used, and a bare "*" is skipped. Each remaining entry is rewritten by
 * createRegexString before the whole list goes to JsonUtils.buildAlternationPattern.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.util.JsonUtils
import java.util.regex.Pattern

public data class AppSubscribeUrlListEntity(
    var list: List<String>
) : AppInfoValue() {

    // Built on first access from the entries that contain "*"
    var pattern: Pattern? = null
        get() {
            // Once a non-null pattern is stored it is reused, so reassigning list afterwards does
            // not rebuild it.
            if (field == null) {
                val regexList = ArrayList<String>()
                val p = Pattern.compile(ASTERISK)
                for (s in list) {
                    val m = p.matcher(s)
                    if (m.find()) {
                        if (!"*".equals(s)) {
                            regexList.add(createRegexString(s))
                        }
                    }
                }
                field = JsonUtils.buildAlternationPattern(regexList)
            }
            return field
        }

    /**
     * Create Regex String (Transform "*" to regex format corresponding to .*)
     *
     * @param url    string including "*"
     * @return regex format string
     */
    private fun createRegexString(url: String): String {
        var tempUrl = url.replace(SLASH.toRegex(), REPLACED_SLASH)
        tempUrl = tempUrl.replace(DOT.toRegex(), REPLACED_DOT)
        tempUrl = tempUrl.replace(ASTERISK.toRegex(), REPLACED_ASTERISK)
        return "^$tempUrl\$"
    }

    companion object {
        private const val DOT = "\\."
        private const val REPLACED_DOT = "\\\\."
        private const val SLASH = "\\/"
        private const val REPLACED_SLASH = "\\\\/"
        private const val ASTERISK = "\\*"
        private const val REPLACED_ASTERISK = "\\.\\*"
    }
}
