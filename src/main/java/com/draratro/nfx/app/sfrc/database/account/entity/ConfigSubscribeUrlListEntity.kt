/*
 * Builds, on first read, one cached regular expression for the wildcard entries in list. Only
 * entries containing an asterisk, other than a lone "*", are converted. Plain URLs are left out.
 * Assigning a new list later does not rebuild the pattern unless pattern is first set back to
 * null.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.util.JsonUtils
import java.util.regex.Pattern

data class ConfigSubscribeUrlListEntity(var list: List<String>) : ConfigInfoValue() {

    var pattern: Pattern? = null
        get() {
            if (field == null) {
                val regexStringList = mutableListOf<String>()

                val patternAsterisk = Pattern.compile(ASTERISK)
                list.forEach {
                    if (patternAsterisk.matcher(it).find() && "*" != it) {
                        regexStringList.add(createRegexString(it))
                    }
                }
                field = JsonUtils.buildAlternationPattern(ArrayList(regexStringList))
            }
            return field
        }

    // Turns a wildcard URL into an anchored regular expression
    private fun createRegexString(string: String): String {
        var regexString = string
        regexString = regexString.replace(SLASH.toRegex(), REPLACED_SLASH)
        // Dots are escaped before asterisks become ".*", so the dot added for the wildcard stays
        // unescaped.
        regexString = regexString.replace(DOT.toRegex(), REPLACED_DOT)
        regexString = regexString.replace(ASTERISK.toRegex(), REPLACED_ASTERISK)
        return "^$regexString$"
    }

    companion object {
        private const val SLASH = "\\/"
        private const val REPLACED_SLASH = "\\\\/"

        private const val DOT = "\\."
        private const val REPLACED_DOT = "\\\\."

        private const val ASTERISK = "\\*"
        private const val REPLACED_ASTERISK = "\\.\\*"
    }
}
