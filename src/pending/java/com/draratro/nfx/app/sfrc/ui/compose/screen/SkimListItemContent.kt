package com.draratro.nfx.app.sfrc.ui.compose.screen

import adcompose.AdItemContent
import androidx.compose.foundation.lazy.grid.j_2
import androidx.compose.runtime.Composable
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.strapi.showTargetContent
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionContent
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionHost
import com.draratro.nfx.app.sfrc.ui.compose.section.SkimSectionCarouselContent
import com.draratro.nfx.app.sfrc.ui.compose.section.renderSection
import com.draratro.nfx.app.sfrc.ui.compose.section.renderSectionItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimBigHeaderContent
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimFollowUpItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimGridItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimListItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSmallListContent
import com.draratro.nfx.app.sfrc.ui.dialog.WeatherSection
import com.draratro.nfx.app.sfrc.ui.skim.AdEventListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimIndicatorSpacerContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimKeywordSearchContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import com.draratro.nfx.app.sfrc.ui.skim.SkimNotificationFooter
import com.draratro.nfx.app.sfrc.ui.skim.SkimNotificationHeaderContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCampaignResult
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionFlow
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionGrid
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionJwaWeather
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionList
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import com.draratro.nfx.app.sfrc.ui.skim.SkimStateMarker
import com.draratro.nfx.app.sfrc.ui.skim.SkimTargetContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout as Layout
import sectionflow.showSection
import skimfooter.renderSkimItem
import skimparts.renderIndicatorSpacer
import skimparts.showSkimItem

/**
 * SkimItem のリスト表示スペースにて表示する実体。
 *
 * @param items 表示するアイテムリスト。
 * @param impressionListener 表示リスナー。
 * @param adEventListener 広告イベントリスナー。
 * @param contentListener コンテンツリスナー。
 * @param relatedListener 関連リスナー。
 * @param footerListener フッターリスナー。
 * @param keywordListener キーワードリスナー。
 * @param sectionListener セクションリスナー。
 * @param targetListener ターゲットコンテンツリスナー。
 */
internal fun SkimListItemContent(
    items: List<Any?>,
    impressionListener: SkimItemListener?,
    adEventListener: AdEventListener?,
    contentListener: SkimContentListener?,
    relatedListener: SkimLayoutListener?,
    footerListener: SkimSectionCallback?,
    keywordListener: SkimMarker?,
    sectionListener: SkimActionListener?,
    targetListener: SkimStateMarker?
): @Composable j_2.(Int) -> Unit {
    // The returned lambda draws the entry at index. Every entry must be a SkimItem: a null or
    // other entry fails the cast and throws, and an index outside items throws too.
    return { index ->
        items[index].let { skimItem ->
            skimItem as SkimItem
            // Runs each time the lambda runs for this index, before the type check. So it fires
            // for every entry, including those that end up drawing nothing.
            impressionListener?.onItemClick(skimItem)

            // Each SkimItem subtype goes to exactly one renderer. A subtype not listed here draws
            // nothing, with no error.
            when (skimItem) {
                is SkimAd -> AdItemContent(
                    ad = skimItem,
                    adEventListener = adEventListener
                )
                is SkimContent -> {
                    // Only these four layouts draw anything. Any other layout value reaches the
                    // empty else branch, so the item is counted above but shows nothing.
                    when (skimItem.layout) {
                        Layout.BIG_HEADER -> {
                            SkimBigHeaderContent(
                                content = skimItem,
                                contentListener = contentListener
                            )
                        }
                        Layout.LIST -> {
                            SkimListItem(
                                content = skimItem,
                                contentListener = contentListener
                            )
                        }
                        Layout.SMALL_LIST -> {
                            SkimSmallListContent(
                                content = skimItem,
                                contentListener = contentListener
                            )
                        }
                        Layout.GRID -> {
                            SkimGridItem(
                                content = skimItem,
                                contentListener = contentListener
                            )
                        }
                        else -> {}
                    }
                }
                is SkimFollowUpContent -> SkimFollowUpItem(
                    skimItem,
                    contentListener,
                    relatedListener
                )
                is SkimFooterContent -> {
                    // The footer renderer is passed null as its first argument, as is the
                    // indicator spacer renderer below. Both receive the item itself second.
                    renderSkimItem(
                        null,
                        skimItem,
                        footerListener,
                        contentListener
                    )
                }
                is SkimIndicatorSpacerContent -> renderIndicatorSpacer(null, skimItem)
                is SkimKeywordSearchContent -> skimItem.showSkimItem(keywordListener)
                is SkimNotificationFooter -> b_2.f()
                is SkimNotificationHeaderContent -> b_2.g(
                    skimItem,
                    sectionListener,
                    null
                )
                is SkimSectionCampaignResult -> b_2.l(
                    skimItem,
                    sectionListener
                )
                is SkimSectionCarousel -> SkimSectionCarouselContent(
                    skimItem,
                    contentListener,
                    sectionListener
                )
                is SkimSectionFlow -> skimItem.showSection(sectionListener)
                is SkimSectionGrid -> skimItem.renderSection(
                    contentListener = contentListener,
                    sectionListener = sectionListener
                )
                is SkimSectionJwaWeather -> WeatherSection(skimItem, sectionListener)
                is SkimSectionList -> {
                    // Only this one section layout gets the renderer that also takes
                    // adEventListener. Every other list layout goes to SectionContent, which
                    // receives only the content and section listeners.
                    if (skimItem.layout == SectionLayout.LIST_NO_BH_4CONTENT_2LINE_2AD) {
                        skimItem.renderSectionItem(
                            contentListener,
                            sectionListener,
                            adEventListener,
                        )
                    } else {
                        SectionContent(
                            skimItem,
                            contentListener,
                            sectionListener
                        )
                    }
                }
                is SkimSectionRanking -> SectionHost(
                    skimItem,
                    skimItem.nextSection,
                    contentListener,
                    sectionListener,
                    adEventListener
                )
                is SkimTargetContent -> skimItem.showTargetContent(targetListener)
            }
        }
    }
}
