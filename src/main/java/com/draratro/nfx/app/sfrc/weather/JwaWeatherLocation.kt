/*
 * A weather location given by a code, prefecture and city, plus derived display strings and checks
 * for whether it is unset, the built-in default or chosen by the user. The display getters read
 * the application instance for the localized "not set" text and fall back to an empty string when
 * that instance is null. createDefault and isDefaultData share the same three constants, so a
 * default location always tests as default.
 */
package com.draratro.nfx.app.sfrc.weather

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R

data class JwaWeatherLocation(
        val code: String,
        val prefectureName: String,
        val cityName: String
) {

    /**
     * The result keeps empty fields, so an unset location still yields "::" without any fallback
     * text.
     */
    val locationForLog: String get() = "$prefectureName:$cityName:$code"

    val name: String get() =
            if (prefectureName.isNotEmpty() && cityName.isNotEmpty()) {
                "$prefectureName - $cityName"
            } else {
                NewsSuiteApplication.instance?.getString(R.string.word_not_set, *arrayOf<Any>()) ?: ""
            }

    /**
     * Only the city is checked here, so a location with a city but no prefecture still shows the
     * city.
     */
    val shortName: String get() {
        val trimmedCityName = cityName.isEmpty().let {
            if (it) {
                NewsSuiteApplication.instance?.getString(R.string.word_not_set, *arrayOf<Any>()) ?: ""
            } else {
                cityName
            }
        }
        return trimmedCityName
    }

    /**
     * This uses the same condition as name, but it returns an empty string instead of the
     * localized text, so it never needs the application instance.
     */
    val nameForUserInfo: String get() =
            if (prefectureName.isNotEmpty() && cityName.isNotEmpty()) {
                "$prefectureName - $cityName"
            } else {
                ""
            }

    /**
     * True only when all three fields are non-empty and they do not all equal the default
     * constants.
     */
    val isUserData: Boolean get() {
        return !isNotSetData && !isDefaultData
    }

    val isDefaultData: Boolean get() =
            code == DEFAULT_CODE &&
                    prefectureName == DEFAULT_PREFECTURE &&
                    cityName == DEFAULT_CITY

    /**
     * One empty field is enough, so a location with just a code counts as not set.
     */
    val isNotSetData: Boolean get() =
            code.isEmpty() || prefectureName.isEmpty() || cityName.isEmpty()

    companion object {
        private const val DEFAULT_CODE = "131032"
        private const val DEFAULT_PREFECTURE = "東京都"
        // The trailing space is part of the value. isDefaultData compares exactly, so a city of
        // "港区" without it is not treated as default.
        private const val DEFAULT_CITY = "港区 "

        fun createDefault(): JwaWeatherLocation {
            return JwaWeatherLocation(DEFAULT_CODE, DEFAULT_PREFECTURE, DEFAULT_CITY)
        }
    }
}
