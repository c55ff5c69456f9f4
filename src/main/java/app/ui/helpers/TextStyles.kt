/*
 * Maps a font size to the text style of each part of a list item by taking an AppUiUtils base
 * style. The five methods that take isRead pass that base through read, which changes only the
 * colour for read items. The other methods return the base style unchanged.
 */
package app.ui.helpers

import androidx.compose.runtime.j_2
import androidx.compose.ui.text.TextStyle
import app.ui.theme.NewsSuiteColors
import com.draratro.nfx.app.sfrc.theme.FontSize

/**
 * Text styles of list items and their parts, for lowered callers. A read item's title takes the
 * secondary text colour, so it stands apart from unread ones.
 */
object TextStyles {
    /**
     * copy keeps size, weight and every other attribute and swaps only the colour. Example:
     * titleTextStyle(size, true) is titleBoldStyle(size) in the secondary text colour.
     * titleTextStyle(size, false) is titleBoldStyle(size) itself.
     */
    private fun TextStyle.read(isRead: Boolean) = if (isRead) copy(color = NewsSuiteColors.secondaryText()) else this

    @JvmStatic fun titleTextStyle(fontSize: FontSize, isRead: Boolean, composer: j_2): TextStyle =
        AppUiUtils.titleBoldStyle(fontSize).read(isRead)
    @JvmStatic fun skimTextStyle(fontSize: FontSize, isRead: Boolean, composer: j_2): TextStyle =
        AppUiUtils.bodyTextStyle(fontSize).read(isRead)
    @JvmStatic fun listTextStyle(fontSize: FontSize, isRead: Boolean, composer: j_2): TextStyle =
        AppUiUtils.smallTextStyle(fontSize).read(isRead)
    @JvmStatic fun postTitleStyle(fontSize: FontSize, isRead: Boolean, composer: j_2): TextStyle =
        AppUiUtils.headlineTextStyle(fontSize).read(isRead)
    @JvmStatic fun labelStyle(fontSize: FontSize, isRead: Boolean, composer: j_2): TextStyle =
        AppUiUtils.captionTextStyle(fontSize).read(isRead)
    /**
     * These methods take no isRead flag, so their colour never depends on whether the item was
     * read.
     */
    @JvmStatic fun smallBoldTextStyle(fontSize: FontSize, composer: j_2): TextStyle = AppUiUtils.smallBoldTextStyle(fontSize)
    @JvmStatic fun titleStyle(fontSize: FontSize, composer: j_2): TextStyle = AppUiUtils.titleBoldStyle(fontSize)
    @JvmStatic fun sectionTitleStyle(fontSize: FontSize, composer: j_2): TextStyle = AppUiUtils.subtitleBoldStyle(fontSize)
    @JvmStatic fun messageStyle(fontSize: FontSize, composer: j_2): TextStyle = AppUiUtils.bodyTextStyle(fontSize)
    /**
     * forFontSize and messageStyle both return bodyTextStyle. That matches skimTextStyle for an
     * unread item.
     */
    @JvmStatic fun forFontSize(fontSize: FontSize, composer: j_2): TextStyle = AppUiUtils.bodyTextStyle(fontSize)
    /**
     * These two take no font size argument, so the chosen text size cannot change the style they
     * return.
     */
    @JvmStatic fun hintTextStyle(composer: j_2): TextStyle = AppUiUtils.footnoteStyle()
    @JvmStatic fun listItemStyle(composer: j_2): TextStyle = AppUiUtils.defaultTextStyle()
}
