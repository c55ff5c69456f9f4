/*
 * Builds the per-index content lambda for a lazy grid. For an index, it fetches that entry from
 * items, casts it to SkimItem and reports it to impressionListener. It then dispatches on the
 * item's concrete type to the matching renderer, passing each renderer only the listeners it uses.
 * Content items are dispatched a second time on their layout. Section lists are dispatched a
 * second time on their section layout. The listeners are captured once when the lambda is built,
 * so every index is rendered with the same set.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.lazy.grid.j_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.compose.util.UiHelper
import app.skim.util.renderSkimItem
import app.ui.adcompose.AdArea
import app.util2.showSkimItem
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionContent
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionHost
import com.draratro.nfx.app.sfrc.ui.compose.section.SkimSectionCarouselCompose
import com.draratro.nfx.app.sfrc.ui.compose.section.WeatherSection
import com.draratro.nfx.app.sfrc.ui.compose.section.renderSection
import com.draratro.nfx.app.sfrc.ui.compose.section.renderSectionItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.IndicatorSpacer
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimBigHeaderComposables
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimFollowUpItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimGridItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimListItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSmallListContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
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
    adEventListener: SkimAdCallback?,
    contentListener: SkimActionListener2?,
    relatedListener: SkimLayoutListener?,
    footerListener: SkimSectionCallback?,
    keywordListener: SkimMarker?,
    sectionListener: SkimActionListener?,
    targetListener: SkimStateMarker?
): @Composable j_2.(Int) -> Unit {
    // The index must lie within items' bounds, or items[index] throws IndexOutOfBoundsException.
    // The lambda reads the items list it captured, so it renders whatever that list holds at the
    // moment it runs.
    return { index ->
        items[index].let { skimItem ->
            skimItem as SkimItem
            // The cast above throws ClassCastException for a null entry or any entry that is not a
            // SkimItem. onItemClick runs before rendering, every time this lambda runs for the
            // index, and that includes recompositions, not only the first display.
            impressionListener?.onItemClick(skimItem)

            // The when is used as a statement with no else branch, so an item of any SkimItem type
            // not listed below renders nothing and raises no error.
            when (skimItem) {
                is SkimAd -> AdArea(null, skimItem, null, adEventListener, currentComposer, 0, 5)
                is SkimContent -> {
                    // Only these four layouts draw anything; a SkimContent with any other layout
                    // hits the empty else branch and renders nothing.
                    when (skimItem.layout) {
                        // The big header, list and small list layouts each receive just the item
                        // and contentListener. The related, footer and section listeners are not
                        // used for content items.
                        Layout.BIG_HEADER -> {
                            SkimBigHeaderComposables.SkimBigHeaderContent(
                                content = skimItem,
                                itemActionListener = contentListener
                            )
                        }
                        Layout.LIST -> {
                            SkimListItem(
                                content = skimItem,
                                itemActionListener = contentListener
                            )
                        }
                        Layout.SMALL_LIST -> {
                            SkimSmallListContent(
                                content = skimItem,
                                itemActionListener = contentListener
                            )
                        }
                        Layout.GRID -> {
                            // Unlike the other three layouts, the grid item is called
                            // positionally, with nulls in the unused slots and the current
                            // composer passed explicitly.
                            SkimGridItem(null, skimItem, contentListener, null, null, currentComposer, 0, 24)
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
                    // The footer renderer lays itself out from a plain Modifier. It receives the
                    // item, the footer listener and the content listener.
                    renderSkimItem(
                        Modifier,
                        skimItem,
                        footerListener,
                        contentListener
                    )
                }
                is SkimIndicatorSpacerContent -> IndicatorSpacer(skimItem)
                is SkimKeywordSearchContent -> showSkimItem(skimItem, keywordListener)
                is SkimNotificationFooter -> b_2.f(currentComposer, 0)
                is SkimNotificationHeaderContent -> sectionListener?.let {
                    // A notification header renders only when sectionListener is non-null; with a
                    // null listener the branch yields null and nothing is drawn.
                    b_2.g(skimItem, it, null, currentComposer, 0)
                }
                is SkimSectionCampaignResult -> b_2.l(
                    skimItem,
                    sectionListener,
                    currentComposer,
                    0
                )
                is SkimSectionCarousel -> SkimSectionCarouselCompose(
                    skimItem,
                    contentListener,
                    sectionListener
                )
                is SkimSectionFlow -> UiHelper.showSection(skimItem, sectionListener!!, currentComposer, 0)
                is SkimSectionGrid -> renderSection(skimItem, contentListener, sectionListener, currentComposer, 0)
                is SkimSectionJwaWeather -> WeatherSection(skimItem, sectionListener)
                is SkimSectionList -> {
                    // Only the LIST_NO_BH_4CONTENT_2LINE_2AD section layout goes through
                    // renderSectionItem, and it is the one list path that also receives
                    // adEventListener. Every other section list layout goes to SectionContent with
                    // only the content and section listeners.
                    if (skimItem.getLayout() == SectionLayout.LIST_NO_BH_4CONTENT_2LINE_2AD) {
                        renderSectionItem(
                            skimItem,
                            contentListener,
                            sectionListener,
                            adEventListener,
                            currentComposer,
                            0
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
                is SkimTargetContent -> StrapiUtils.showTargetContent(skimItem, targetListener)
            }
        }
    }
}
