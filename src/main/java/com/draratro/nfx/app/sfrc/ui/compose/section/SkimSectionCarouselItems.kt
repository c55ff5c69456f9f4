// The compiler-generated items() lambdas of SkimSectionCarouselCompose's grid (read by SectionLazyContent's type 0): content type, span and item content per index, under their names, handing on to the section's composables.
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.ui.Modifier
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel

/** items()' default content type: none. */
class CarouselNoType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null

    companion object {
        @JvmField
        val INSTANCE = CarouselNoType()
    }
}

/** The content type of the item at an index. */
class CarouselItemType(private val type: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = type(items[index])
}

/** The span of the item at an index. */
class CarouselItemSpan(private val span: (Any?, Any?) -> Any?, private val items: List<*>) : (Any?, Int) -> Any? {
    override fun invoke(scope: Any?, index: Int): Any? = span(scope, items[index])
}

/** A placeholder card for each not yet loaded item. */
class CarouselPlaceholder(private val items: List<*>) : (Any?, Int, Any?, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Any?, changed: Int) = SkimSectionPlaceholder(Modifier)
}

/** The item card of the loaded item at an index. */
class CarouselItem(
    private val items: List<*>, private val actionListener: SkimActionListener2, private val section: SkimSectionCarousel,
    private val sectionListener: SkimActionListener, private val size: FontSize,
) : (Any?, Int, Any?, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Any?, changed: Int) =
        SkimItemCard(Modifier, items[index] as SkimContent, actionListener, section, sectionListener, size)
}

typealias `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$1` = CarouselNoType
typealias `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$4` = CarouselItemType
typealias `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$5` = CarouselPlaceholder
typealias `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$6` = CarouselNoType
typealias `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$8` = CarouselItemSpan
typealias `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$9` = CarouselItemType
typealias `SkimSectionCarouselKt$SkimSectionCarouselCompose$2$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$10` = CarouselItem
