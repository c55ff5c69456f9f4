/*
 * Maps a type string to WordType by exact, case-sensitive match; both listed main-category
 * spellings are accepted, and anything else gives INVALID.
 */
package app.feed.cache

import com.draratro.nfx.app.sfrc.repository.item.entity.WordType

object WordTypeParser {
    fun parse(typeString: String): WordType {
        return when (typeString) {
            "keyword" -> WordType.KEYWORD
            "subcategory" -> WordType.SUB_CATEGORY
            "maincategorey", "maincategory" -> WordType.MAIN_CATEGORY
            else -> WordType.INVALID
        }
    }
}
