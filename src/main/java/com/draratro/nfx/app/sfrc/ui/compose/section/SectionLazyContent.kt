/*
 * Fills lazy grid or lazy list content from four untyped slots whose meaning depends on type. With
 * type 0, first is a skim carousel, and the grid receives either six placeholder entries or one
 * entry per loaded item. Loaded items come with a span function, and second, third and fourth
 * supply two listeners and a font size. With any other type, first, second and third are item
 * lists and fourth is a Context. The list then receives the first list, a header, the second list,
 * another header and the third list, in that order.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import android.content.Context
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.screen.DispatchFunction2
import com.draratro.nfx.app.sfrc.ui.compose.weather.WeatherSectionContent
import com.draratro.nfx.app.sfrc.ui.compose.weather.ItemsNullLambda1
import com.draratro.nfx.app.sfrc.ui.compose.weather.ItemsContentTypeLambda11
import com.draratro.nfx.app.sfrc.ui.compose.weather.ItemComposable12
import com.draratro.nfx.app.sfrc.ui.compose.weather.ItemsContentTypeLambda3
import com.draratro.nfx.app.sfrc.ui.compose.weather.ItemComposable4
import com.draratro.nfx.app.sfrc.ui.compose.weather.ItemsNullLambda5
import com.draratro.nfx.app.sfrc.ui.compose.weather.ItemsContentTypeLambda7
import com.draratro.nfx.app.sfrc.ui.compose.weather.ItemComposable8
import com.draratro.nfx.app.sfrc.ui.compose.weather.ItemsNullLambda9
import com.draratro.nfx.app.sfrc.ui.skim.ContentLoadState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionContent
import kotlin.jvm.functions.Function1

// Lazy content builder: type 0 fills the skim carousel grid, any other type fills the hourly weather row.
class SectionLazyContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val type: Int
) : Function1<Any?, Any?> {

    /**
     * The scope is cast to the grid scope or the list scope according to type, so a scope of the
     * wrong kind throws ClassCastException.
     */
    override fun invoke(scope: Any?): Any? {
        when (type) {
            0 -> {
                val gridScope = scope as androidx.compose.foundation.lazy.grid.u_2
                val carousel = first as SkimSectionCarousel
                val content: SkimSectionContent = carousel.content
                // Example: INITIAL with 0 items gives 6 placeholder entries, and INITIAL with 3
                // items takes the else branch and gives 3 entries. Any other state with 0 items
                // adds nothing.
                if (content.loadState == ContentLoadState.INITIAL && content.items.isEmpty()) {
                    // Six empty entries stand in for items while the section is still loading.
                    val placeholders = ArrayList<String>(6)
                    for (i in 0 until 6) {
                        placeholders.add("")
                    }
                    // The content type uses a shared INSTANCE together with the placeholder list,
                    // and the item content reads the same list, so both see the same six entries.
                    val placeholderType =
                        `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$1`.INSTANCE
                    val size = placeholders.size
                    val itemType =
                        `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$4`(
                            placeholderType,
                            placeholders
                        )
                    val itemContent =
                        `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$5`(
                            placeholders
                        )
                    // The placeholders are passed to t with null in the third slot, so they get no
                    // span function, unlike loaded items.
                    val composable = androidx.compose.runtime.internal.a_2(itemContent, 699646206, true)
                    (gridScope as androidx.compose.foundation.lazy.grid.h_2).t(size, null, null, itemType, composable)
                } else {
                    val currentContent: SkimSectionContent = carousel.content
                    // An empty list outside INITIAL never reaches t, so this builder then adds no
                    // entries to the grid.
                    if (!currentContent.items.isEmpty()) {
                        val items = currentContent.items
                        // The span for each item comes from DispatchFunction2(1) wrapped with the
                        // item list. It fills the slot of t that stays null for placeholders.
                        val spanSource = DispatchFunction2(1)
                        val typeSource =
                            `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$6`.INSTANCE
                        val size = items.size
                        val itemSpan =
                            `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$8`(
                                spanSource,
                                items
                            )
                        val itemType =
                            `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$9`(
                                typeSource,
                                items
                            )
                        // second, third and fourth are cast only on this path, so the placeholder
                        // path never reads them. Here they must be a SkimActionListener, a
                        // FontSize and a SkimActionListener2, or the cast throws.
                        val listener = third as SkimActionListener
                        val fontSize = fourth as FontSize
                        val callback = second as SkimActionListener2
                        // Every loaded entry's content is built from the same items list,
                        // callback, carousel, listener and font size captured here.
                        val itemContent =
                            `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$10`(
                                items,
                                callback,
                                carousel,
                                listener,
                                fontSize
                            )
                        val composable = androidx.compose.runtime.internal.a_2(itemContent, 699646206, true)
                        (gridScope as androidx.compose.foundation.lazy.grid.h_2).t(size, null, itemSpan, itemType, composable)
                    }
                }
                return Unit
            }
            else -> {
                // This branch checks only that the three slots are ArrayList instances, not the
                // types of their elements.
                val listScope = scope as androidx.compose.foundation.lazy.o_2
                val firstTypeSource =
                    ItemsNullLambda1
                // The first list is added with no header ahead of it. Its content type comes from
                // ItemsNullLambda1 combined with the list.
                val firstItems = first as ArrayList<*>
                val firstSize = firstItems.size
                val firstType =
                    ItemsContentTypeLambda3(
                        firstTypeSource,
                        firstItems
                    )
                val firstContent =
                    ItemComposable4(
                        firstItems
                    )
                val firstComposable = androidx.compose.runtime.internal.a_2(firstContent, -632812321, true)
                val intervalContent = listScope as androidx.compose.foundation.lazy.h_2
                intervalContent.t(firstSize, null, firstType, firstComposable)
                val secondItems = second as ArrayList<*>
                // One Context cast from fourth is shared by both headers.
                val context = fourth as Context
                // The second list's header gets that list, the context and 0. The third list's
                // header gets 1, and this is the only difference between the two header builders.
                val secondHeader = WeatherSectionContent(secondItems, context, 0)
                // The header goes to o_2.a before the second list goes to t, so the call order
                // places the header ahead of the items built from the same list.
                androidx.compose.foundation.lazy.o_2.a(
                    intervalContent,
                    androidx.compose.runtime.internal.a_2(secondHeader, 1337399850, true)
                )
                val secondTypeSource =
                    ItemsNullLambda5
                val secondSize = secondItems.size
                val secondType =
                    ItemsContentTypeLambda7(
                        secondTypeSource,
                        secondItems
                    )
                val secondContent =
                    ItemComposable8(
                        secondItems
                    )
                // All three item intervals pass null as the second argument of t. They differ only
                // in their list and in the type and content lambdas built from it.
                intervalContent.t(
                    secondSize,
                    null,
                    secondType,
                    androidx.compose.runtime.internal.a_2(secondContent, -632812321, true)
                )
                val thirdItems = third as ArrayList<*>
                val thirdHeader = WeatherSectionContent(thirdItems, context, 1)
                androidx.compose.foundation.lazy.o_2.a(
                    intervalContent,
                    androidx.compose.runtime.internal.a_2(thirdHeader, -389658029, true)
                )
                val thirdTypeSource =
                    ItemsNullLambda9
                val thirdSize = thirdItems.size
                val thirdType =
                    ItemsContentTypeLambda11(
                        thirdTypeSource,
                        thirdItems
                    )
                val thirdContent =
                    ItemComposable12(
                        thirdItems
                    )
                // Each interval's count is its own list's size. With lists of 4, 24 and 7 the
                // intervals get 4, 24 and 7 entries, with the two headers between them.
                intervalContent.t(
                    thirdSize,
                    null,
                    thirdType,
                    androidx.compose.runtime.internal.a_2(thirdContent, -632812321, true)
                )
                // Both branches return Unit, so the caller gets back nothing but the additions
                // made to the scope.
                return Unit
            }
        }
    }
}
