/*
 * Carries one section's loaded content and the texts, flags and extras drawn around it, with every
 * field defaulted so callers pass only what they have. At construction, the mixed contents list is
 * filtered once into skimContents, and the three typed views filteredContents, items and loadState
 * read that list or contentState under the names different renderers use. Equality and hashing
 * cover only part of the fields, while toString shows them all.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.database.item.entity.SectionWords
import com.draratro.nfx.app.sfrc.personalize.ForYouState
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastItem

class LoadResult constructor(
    val contentState: ContentLoadState = ContentLoadState.INITIAL,
    val headerText: String = "",
    val footerText: String = "",
    val attributeInfoText: String = "",
    val needHeader: Boolean = false,
    val needAttributeInfo: Boolean = false,
    val footerState: FooterState = FooterState.GONE,
    val loadedInfo: String = "",
    val contents: List<Any> = ArrayList(),
    val tagWords: SectionWords? = null,
    val jwaWeatherForecast: JwaWeatherForecastItem? = null,
    val personalizeExtractResult: ForYouState? = null,
    val campaignInfo: CampaignInfo? = null,
) {
    /**
     * Keeps only the SkimContent entries, in their order, e.g. contents [a String, SkimContent a,
     * SkimContent b] gives [a, b]; it is built once, so it reflects contents as passed in at
     * construction.
     */
    val skimContents = ArrayList<SkimContent>().also { list ->
        contents.forEach {
            if (it is SkimContent) {
                list.add(it)
            }
        }
    }

    /** The SkimContent items of contents, as the section renderers read them. */
    val filteredContents: List<SkimContent> get() = skimContents

    /** The load state and the items under the names the carousel grid reads them. */
    val loadState: ContentLoadState get() = contentState
    /**
     * Returns the same list instance as filteredContents.
     */
    val items: List<SkimContent> get() = skimContents

    /**
     * The javaClass check also returns false for null, since null?.javaClass is null; needHeader,
     * needAttributeInfo, footerState, loadedInfo, personalizeExtractResult and campaignInfo are
     * not compared, so results differing only in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) return false
        other as LoadResult
        if (contentState != other.contentState) return false
        if (headerText != other.headerText) return false
        if (footerText != other.footerText) return false
        if (attributeInfoText != other.attributeInfoText) return false
        if (contents != other.contents) return false
        if (tagWords != other.tagWords) return false
        if (jwaWeatherForecast != other.jwaWeatherForecast) return false
        return true
    }
    override fun hashCode(): Int {
        var result = contentState.hashCode()
        result = 31 * result + (headerText.hashCode())
        result = 31 * result + (footerText.hashCode())
        result = 31 * result + (attributeInfoText.hashCode())
        result = 31 * result + (contents.hashCode())
        // Kotlin's hashCode on a nullable value gives 0 for null, so a missing tagWords or
        // forecast hashes without a check.
        result = 31 * result + (tagWords.hashCode())
        result = 31 * result + (jwaWeatherForecast.hashCode())
        return result
    }

    /**
     * Lists every field, including those equals and hashCode ignore, so two equal results can
     * print differently.
     */
    override fun toString(): String {
        return "LoadResult(contentState=$contentState, headerText=$headerText, footerText=$footerText, attributeInfoText=$attributeInfoText, needHeader=$needHeader, needAttributeInfo=$needAttributeInfo, footerState=$footerState, loadedInfo=$loadedInfo, contents=$contents, tagWords=$tagWords, jwaWeatherForecast=$jwaWeatherForecast, personalizeExtractResult=$personalizeExtractResult, campaignInfo=$campaignInfo)"
    }
}

/** A section's loaded content, as the carousel grid names it. */
typealias SkimSectionContent = LoadResult
