/*
 * Renders the sections of a reading screen. Each subclass holds the data and callbacks for one
 * kind of section, and the single composable `invoke` switches on the concrete subclass to draw
 * keyword chips, an image banner with a close button, or a keyword block with tappable service
 * tiles. Callers build a renderer value and call it like a function from inside composable code.
 * No state is kept beyond the constructor values, and every user action is handed straight back
 * through the stored callback or listener along with the item that was tapped.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.read.ReadKeyword
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimBanner
import com.draratro.nfx.app.sfrc.ui.skim.SkimBannerListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimKeywordSearchContent
import app.ui.theme.NewsSuiteColors
import typography.localizedString
import typography.textStyle

/**
 * Being sealed lets the `when` in `invoke` cover every subclass without an else branch, so a new
 * subclass will not compile until it gets its own branch.
 */
sealed class SectionContentRenderer() {
    /**
     * `onKeywordClick` receives the tapped keyword, its index in `readKeyword.keywords` and the
     * whole `ReadKeyword`. For keywords ["a", "b"], tapping the second chip calls
     * onKeywordClick("b", 1, readKeyword). As a data class, equality also compares the lambda by
     * reference, so two instances built with different lambda objects are never equal.
     */
    data class KeywordChips(val readKeyword: ReadKeyword, val onKeywordClick: (String, Int, ReadKeyword) -> Unit, val fontSize: FontSize) : SectionContentRenderer()
    /**
     * The image comes from `imageUrl`, not from `banner`. Both the tap on the image and the tap on
     * the close icon pass this same `banner` back to `bannerListener`.
     */
    data class Banner(val banner: SkimBanner, val bannerListener: SkimBannerListener, val imageUrl: String) : SectionContentRenderer()
    /**
     * Each entry of `skimKeywordSearchContent.infoList` becomes one equal-width tile, and its tap
     * goes to `actionListener`.
     */
    data class Keyword(val skimKeywordSearchContent: SkimKeywordSearchContent, val fontSize: FontSize, val actionListener: SkimActionListener) : SectionContentRenderer()

    @Composable
    operator fun invoke(scope: Any) {
        /**
         * This `when` runs as a statement over the three subclasses and emits only the branch that
         * matches the runtime type.
         */
        when (this) {
            is KeywordChips -> {
                // One bordered chip per keyword, laid out by the enclosing FlowRow
                readKeyword.keywords.forEachIndexed { index, keyword ->
                    Text(
                        text = stringResource(2131952129, keyword),
                        modifier = Modifier
                            .semantics(mergeDescendants = false) { role = Role.Button }
                            .clickable { onKeywordClick(keyword, index, readKeyword) }
                            .border(1.dp, NewsSuiteColors.borderColor, RoundedCornerShape(20))
                            .padding(8.dp),
                        style = textStyle(fontSize),
                    )
                }
            }
            is Banner -> {
                // Children of a Box stack in order, so the close icon is drawn after the image and
                // sits on top of it at the top-end corner. A tap on the icon is therefore handled
                // by the close handler and not by the image's click. On the icon, `clickable`
                // comes before `padding`, so the touch area includes the 4dp top and end padding.
                // `clip` and `background` come after `padding`, so the circle is drawn only on the
                // 24dp icon area.
                Box(
                    modifier = Modifier
                        .background(NewsSuiteColors.backgroundColor)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .height(IntrinsicSize.Max),
                    content = {
                        AppBarComposables.showProxyImage(
                            modifier = Modifier
                                .clickable { bannerListener.onBannerClick(banner) }
                                .fillMaxWidth()
                                .height(90.dp),
                            imagePath = imageUrl,
                            imageProxyType = ImageProxyType.NA,
                            contentScale = ContentScale.Crop
                        )

                        Icon(
                            painter = painterResource(com.draratro.nfx.app.sfrc.R.drawable.icon_close),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable { bannerListener.onBannerClose(banner) }
                                .padding(top = 4.dp, end = 4.dp)
                                .clip(CircleShape)
                                .size(24.dp)
                                .background(NewsSuiteColors.closeButtonBackgroundColor)
                                .align(Alignment.TopEnd),
                        )
                    }
                )
            }
            is Keyword -> {
                // The header row shows the keyword icon and the formatted title, and the tile row
                // follows below it. `padding` comes after `background`, so the 4dp inset is still
                // filled with the background colour.
                Column(
                    modifier = Modifier
                        .background(NewsSuiteColors.backgroundColor)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .height(IntrinsicSize.Max)
                        .padding(4.dp),
                    content = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                Icon(
                                    painter = painterResource(com.draratro.nfx.app.sfrc.R.drawable.ic_keyword),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(28.dp),
                                    tint = Color.Unspecified,
                                )

                                b_2.m(
                                    text = stringResource(com.draratro.nfx.app.sfrc.R.string.relatedkeywords_title, skimKeywordSearchContent.keyword),
                                    fontSize = fontSize,
                                )
                            }
                        )

                        Row(
                            content = {
                                for (markerInfo in skimKeywordSearchContent.infoList) {
                                    // `weight(1F)` gives every tile the same share of the row's
                                    // width. With three tiles in a 360dp row, each tile gets
                                    // 120dp, and after the 4dp padding on each side 112dp remains
                                    // for the centred 64dp icon and the one-line label, which is
                                    // ellipsized if too long. Because `clickable` comes before
                                    // `padding`, the padding is part of the tap area. An empty
                                    // `infoList` leaves the row with no tiles while the header
                                    // still shows.
                                    Column(
                                        modifier = Modifier
                                            .clickable { actionListener.onKeywordSearchInfoClick(markerInfo) }
                                            .padding(4.dp)
                                            .weight(1F),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        content = {
                                            Icon(
                                                painter = painterResource(markerInfo.markerType.iconResourceId),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .size(64.dp)
                                                    .background(NewsSuiteColors.iconBackgroundColor),
                                                tint = Color.Unspecified,
                                            )

                                            Text(
                                                text = localizedString(markerInfo.markerType.serviceNameResourceId),
                                                modifier = Modifier
                                                    .fillMaxWidth(),
                                                textAlign = TextAlign.Center,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 1,
                                                style = TextStyle(
                                                    color = NewsSuiteColors.secondaryTextColor,
                                                    // 12dp converted to sp so the label ignores the user's font scale
                                                    fontSize = with(LocalDensity.current) { 12.dp.toSp() },
                                                    fontWeight = FontWeight.Medium,
                                                    fontFamily = FontFamily.SansSerif,
                                                ),
                                            )
                                        }
                                    )
                                }
                            }
                        )
                    }
                )
            }
        }
    }
}
