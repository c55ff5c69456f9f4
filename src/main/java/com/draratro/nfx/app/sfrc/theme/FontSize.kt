package com.draratro.nfx.app.sfrc.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.ui.helpers.AppUiUtils

/**
 * The text size the user chose, in the order of the stored KEY_TEXT_SIZE index (small, normal,
 * large, extra large). Each step adds [fontSizeExtra] sp to every base text size.
 */
enum class FontSize(val value: Int, val fontSizeExtra: Int) {
    SMALL(0, -2),
    DEFAULT(1, 0),
    LARGE(2, 2),
    EXTRA_LARGE(3, 4);

    /** The text styles of a settings row at this step: its title, its description and a button. */
    @Composable fun getFontStyle(): TextStyle = AppUiUtils.bodyTextStyle(this)
    @Composable fun getDescriptionStyle(): TextStyle = AppUiUtils.captionSecondaryStyle(this)
    @Composable fun buttonTextStyle(): TextStyle = AppUiUtils.subtitleBoldStyle(this)
    @Composable fun messageTextStyle(): TextStyle = AppUiUtils.bodyTextStyle(this)

    /** The body text size at this step. */
    val size: TextUnit get() = (15 + fontSizeExtra).sp
    fun adjustRelatedContentSupplierTextSp(): TextUnit = (12 + fontSizeExtra).sp

    companion object {
        /** The size stored under KEY_TEXT_SIZE; a missing or unknown index gives DEFAULT. */
        @JvmStatic
        fun fromValue(value: Int?): FontSize = values().firstOrNull { it.value == value } ?: DEFAULT

        @JvmStatic fun getType(value: Int?) = fromValue(value)
        @JvmStatic fun sizeFromSetting(value: Int?) = fromValue(value)
        @JvmStatic fun getSize(value: Int?) = fromValue(value)
        @JvmStatic fun getTextSizeValue(value: Int?) = fromValue(value)
        @JvmStatic fun newsFontType(value: Int?) = fromValue(value)
        @JvmStatic fun fromSetting(value: Int?) = fromValue(value)
        @JvmStatic fun fromPreference(value: Int?) = fromValue(value)
        @JvmStatic fun fromPref(value: Int?) = fromValue(value)
        @JvmStatic fun fromInteger(value: Int?) = fromValue(value)
        @JvmStatic fun fromInt(value: Int?) = fromValue(value)
        @JvmStatic fun convertFrom(value: Int?) = fromValue(value)

        @JvmStatic fun smallTextStyle(fontSize: FontSize): TextStyle = AppUiUtils.smallTextStyle(fontSize)
        @JvmStatic fun largeTextStyle(fontSize: FontSize): TextStyle = AppUiUtils.largeTextStyle(fontSize)
    }
}
