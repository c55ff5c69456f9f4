/*
 * Lists the regions a ranking can target, each country entry tied to a locale tag such as en_US.
 */
package com.draratro.nfx.app.sfrc.common

enum class RankingRegion(val locale: String) {
    NA(""),
    HOME(""),
    JP("ja_JP"),
    US("en_US"),
    GB("en_GB"),
    FR("fr_FR"),
    DE("de_DE"),
    RU("ru_RU"),
    ES("es_ES"),
    ;

    companion object
}
