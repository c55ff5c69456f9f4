/*
 * Builds one lazily cached regex pattern from the wildcard entries of a web check URL list. Only
 * entries containing "*", other than a bare "*", are rewritten by createRegexString and handed to
 * JsonUtils.buildAlternationPattern. Entries without "*" add nothing to the pattern.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.util.JsonUtils
import java.util.regex.Pattern

public data class AppWebCheckUrlListEntity(
    var list: List<String>
) : AppInfoValue() {

    // Built on first access from the entries that contain "*"
    var pattern: Pattern? = null
        get() {
            // A stored non-null pattern is reused, so reassigning list later leaves it unchanged.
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
    private fun createRegexString(url: String): String{
        var tempUrl = url.replace(DOT.toRegex(), REPLACED_DOT)
        tempUrl = tempUrl.replace(ASTERISK.toRegex(), REPLACED_ASTERISK)
        return "^$tempUrl\$"
    }

    companion object {
        private const val DOT = "\\."
        private const val REPLACED_DOT = "\\\\."
        private const val ASTERISK = "\\*"
        private const val REPLACED_ASTERISK = "\\.\\*"
    }
}
