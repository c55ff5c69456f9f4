/*
 * Walks a jsoup node tree and inserts empty newssuite_ad_insert_inner_mark elements where
 * in-article ads may go. It counts text characters since the last marker and places the next one
 * after a p, br or permitted img once a threshold is reached. Settings come per locale from
 * AppInArticleAdEntity, with fallbacks. Companion walks over siblings and ancestors decide whether
 * text follows a spot and whether an image sits next to it. Two more companion helpers rename li
 * elements under ol, and divs whose class contains nsf-webview-style, to marker tag names.
 */
package com.draratro.nfx.app.sfrc.ui.read

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInArticleAdEntity
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.util.StringHelper
import app.callback.ComposeLocalUtils
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import java.util.Locale

class InArticleAdInserter(
    val newsId: String,
    val postId: String
) {
    val accountRepository: AccountState =
        (ComposeLocalUtils.appComponent() as AppComponent2).getAccountProfile()        // Locale
    val itemRepository: ItemRepository =
        (ComposeLocalUtils.appComponent() as AppComponent2).getItemRepository()
    val appInfoRepository: AppInfoManager =
        (ComposeLocalUtils.appComponent() as AppComponent2).getAccountManager()
    val adManager: AdManager =
        (ComposeLocalUtils.appComponent() as AppComponent2).adManagerProvider.get() as AdManager
    val readDependencies: ActivityLogManager =
        (ComposeLocalUtils.appComponent() as AppComponent2).scopeProvider()
    /**
     * Both counters and adPositions are instance state, so nested insertAds calls for containers
     * add to the same totals, and a later call on this instance continues from them.
     */
    var charCountSinceAd: Int = 0    // Characters counted since the last inserted ad
    var insertedAdCount: Int = 0    // The number of ads inserted
    /**
     * Holds charCountSinceAd at each insertion, in order; for example, 210 means the first marker
     * followed 210 counted characters.
     */
    var adPositions: MutableList<Int> = mutableListOf()

    /**
     * Visits only node's direct children in order and reaches deeper content by recursing into
     * container tags, so the count runs across the tree in document order.
     */
    fun insertAds(node: Node) {
        val locale = accountRepository.locale
        val params = AppInfoParams.IN_ARTICLE_AD_PARAMS
        // Param list
        var firstAdPosition =
            (appInfoRepository.getValue(params) as? AppInArticleAdEntity)?.getFirstAdPosition(locale)
                ?: 200    // The position where the first ad will appear (number of characters)
        var adIntervalLength =
            (appInfoRepository.getValue(params) as? AppInArticleAdEntity)?.getAdIntervalLength(locale)
                ?: 500    // Interval between next ad displays (number of characters)
        var maxAdNum =
            (appInfoRepository.getValue(params) as? AppInArticleAdEntity)?.getMaxAdNum(locale) ?: 6                // Maximum number of ads that can be played in an article
        var behindImgAdEnable =
            (appInfoRepository.getValue(params) as? AppInArticleAdEntity)?.getBehindImgAdEnable(locale)
                ?: true    // Inserting ads after images is valid/invalid

        // Each setting falls back to its default when getValue gives no AppInArticleAdEntity or
        // the getter returns null; a limit of zero or below stops before any node is visited.
        if (maxAdNum <= 0) return
        val bodyChildren = node.childNodes()
        for (i in bodyChildren.indices) {
            when (val elem = bodyChildren[i]) {
                // Measurement of the number of characters at the top level
                is TextNode -> {
                    // Bare text between elements adds to the count but never triggers an insertion
                    // itself; the next p, br or permitted img does.
                    val charCount = elem.text()
                    if (!StringHelper.isBlankIgnoringNbsp(charCount)) {
                        charCountSinceAd += charCount.length
                    }
                }
                // Measurement of the number of characters at a non-top level
                is Element -> {
                    // An img counts and can take a marker only when behindImgAdEnable is true;
                    // other non-container elements such as span or li are neither counted nor
                    // walked.
                    if (elem.tagName() == "p" || elem.tagName() == "br" || (elem.tagName() == "img" && behindImgAdEnable)) {
                        charCountSinceAd += elem.text().length
                        // Ad insertion condition judgment
                        if (charCountSinceAd >= (if (insertedAdCount == 0) firstAdPosition else adIntervalLength)) {
                            // An insertion also needs non-blank text later in the document and the
                            // next visible item to be text rather than an img. When image
                            // insertion is off, the last visible item inside or before the element
                            // must not be an img either. If any check fails, the count keeps
                            // growing and the next qualifying element is tried.
                            if (hasTextFollowing(bodyChildren[i], false) && !hasVisibleContentFollowing(
                                    bodyChildren[i],
                                    false
                                ) && (behindImgAdEnable || !hasVisibleContentPreceding(bodyChildren[i]))
                            ) {
                                // Ad insertion (Insert dummy data so that we can find the location later.)
                                elem.after(Element("newssuite_ad_insert_inner_mark"))
                                insertedAdCount++
                                adPositions.add(charCountSinceAd)
                                charCountSinceAd = 0
                                // Break if the specified limit is reached.
                                if (insertedAdCount >= maxAdNum) return
                            }
                        }
                    } else if (CONTAINER_TAGS.contains(elem.tagName().lowercase(Locale.ENGLISH))) {
                        // The recursive call shares charCountSinceAd, so text inside the container
                        // and text after it add up as one run.
                        insertAds(bodyChildren[i])
                        // Stop here too when the nested pass reached the limit.
                        if (insertedAdCount >= maxAdNum) return
                    }
                }
            }
        }
    }

    companion object {
        private val CONTAINER_TAGS = listOf("body", "article", "div", "main", "p", "section")

        // ol配下のli要素に目印を付ける
        fun markOrderedListItems(element: Element, inOrderedList: Boolean) {
            // Renames each li under an ol with no closer ul in between to
            // newssuite_ol_li_inner_mark. An ol sets the flag for its subtree, a ul clears it, and
            // any other element, including a renamed li, passes it on; only element children are
            // visited.
            val children = element.childNodes()
            for (i in children.indices) {
                val child = children[i] as? Element ?: continue
                if (inOrderedList && child.tagName() == "li") {
                    child.tagName("newssuite_ol_li_inner_mark")
                }
                if (child.tagName() == "ol") {
                    markOrderedListItems(child, true)
                } else if (child.tagName() == "ul") {
                    markOrderedListItems(child, false)
                } else {
                    markOrderedListItems(child, inOrderedList)
                }
            }
        }

        // nsf-webview-styleクラスを持つdiv要素に目印を付ける
        fun markWebViewStyleDivs(element: Element) {
            // Renames divs whose class attribute contains nsf-webview-style as a substring and
            // does not descend into them, so matching divs nested in a marked one stay unchanged;
            // every other element is searched.
            val children = element.childNodes()
            for (i in children.indices) {
                val child = children[i] as? Element ?: continue
                if (child.tagName() != "div") {
                    markWebViewStyleDivs(child)
                } else {
                    val className = child.attr("class")
                    if (!className.contains("nsf-webview-style")) {
                        markWebViewStyleDivs(child)
                    } else {
                        child.tagName("newssuite_webview_inner_mark")
                    }
                }
            }
        }

        // 前方に有効なテキストノードがあるかチェック
        private fun hasTextFollowing(node: Node?, checkSelf: Boolean): Boolean {
            // Answers whether non-blank text exists anywhere after node in document order. The
            // first call skips node itself and then tests each later sibling's whole text. When
            // siblings run out, it resumes at the next sibling of the nearest ancestor that has
            // one.
            if (node == null) return false
            if (checkSelf && hasText(node)) return true
            // 次の兄弟要素をチェック
            val nextSibling = node.nextSibling()
            if (nextSibling != null) return hasTextFollowing(nextSibling, true)

            // 親の次の兄弟要素をチェック
            val nextAncestor = findNextSiblingOrAncestor(node)
            return if (nextAncestor != null) hasTextFollowing(nextAncestor, true) else false
        }

        // 後方に表示要素があるかチェック
        private fun hasVisibleContentPreceding(node: Node?): Boolean {
            // Scans node's own children from last to first, then its previous sibling, then the
            // nearest ancestor's previous sibling. Blank text is skipped, non-blank text gives
            // false, an img gives true and other elements are searched the same way. A br right
            // after an img therefore gives true.
            if (node == null) return false
            // 子要素をチェック
            val childrenNode = node.childNodes()
            for (i in childrenNode.indices.reversed()) {
                val child = childrenNode[i]
                if (child is TextNode) {
                    if (hasText(child)) return false
                } else if (child is Element) {
                    // imgタグ以外は子要素もチェック
                    return if (child.tagName() != "img") hasVisibleContentPreceding(child) else true
                }
            }
            // 前の兄弟要素をチェック
            val previousSibling = node.previousSibling()
            if (previousSibling != null) {
                if (previousSibling is TextNode) {
                    if (hasText(previousSibling)) return false
                } else if (previousSibling is Element) {
                    // imgタグ以外は子要素もチェック
                    return if (previousSibling.tagName() != "img") hasVisibleContentPreceding(
                        previousSibling
                    ) else true
                }
                return hasVisibleContentPreceding(previousSibling)
            }
            // 親から前方に表示要素があるかチェック
            val previousAncestor = findPreviousSiblingOrAncestor(node)
            return if (previousAncestor != null) hasVisibleContentPreceding(previousAncestor) else false
        }

        // 前方でテキストより先に画像要素があるかチェック
        private fun hasVisibleContentFollowing(node: Node?, checkChildren: Boolean): Boolean {
            // Mirrors the backward walk forward, through children when checkChildren is set, then
            // later siblings, then ancestors' next siblings. It returns true when an img comes
            // before any non-blank text, so a p directly followed by an img gets no marker.
            if (node == null) return false
            if (checkChildren) {
                // 子要素をチェック
                for (child in node.childNodes()) {
                    if (child is TextNode) {
                        if (hasText(child)) return false
                    } else if (child is Element) {
                        // imgタグ以外は子要素もチェック
                        return if (child.tagName() != "img") hasVisibleContentFollowing(
                            child,
                            true
                        ) else true
                    }
                }
            }
            // 次の兄弟要素をチェック
            val nextSibling = node.nextSibling()
            if (nextSibling != null) {
                if (nextSibling is TextNode) {
                    if (hasText(nextSibling)) return false
                } else if (nextSibling is Element) {
                    // imgタグ以外は子要素もチェック
                    return if (nextSibling.tagName() != "img") hasVisibleContentFollowing(
                        nextSibling,
                        true
                    ) else true
                }
                return hasVisibleContentFollowing(nextSibling, true)
            }
            val nextAncestor = findNextSiblingOrAncestor(node)
            return if (nextAncestor != null) hasVisibleContentFollowing(
                nextAncestor,
                true
            ) else false
        }

        // タグがテキストノードかどうか
        private fun hasText(node: Node?): Boolean {
            // Uses the combined text of an element's whole subtree; other node types, such as
            // comments, give an empty string.
            val str = when (node) {
                is TextNode -> node.text()
                is Element -> node.text()
                else -> ""
            }
            return !StringHelper.isBlankIgnoringNbsp(str)
        }

        // 親から前方の兄弟要素を探索.見つからない場合は親を遡る
        private fun findPreviousSiblingOrAncestor(node: Node?): Node? {
            // Starts from node's parent, since callers have already walked node's own siblings,
            // and returns null once the root is passed.
            if (node == null) return null
            val parent = node.parentNode() ?: return null
            val previousSibling = parent.previousSibling()
            if (previousSibling != null) return previousSibling
            return findPreviousSiblingOrAncestor(parent)
        }

        // 親から後方の兄弟要素を探索.見つからない場合は親を遡る
        private fun findNextSiblingOrAncestor(node: Node?): Node? {
            // Same climb forward, giving the next node to test after node's last sibling, or null
            // at the root.
            if (node == null) return null
            val parent = node.parentNode() ?: return null
            val nextSibling = parent.nextSibling()
            if (nextSibling != null) return nextSibling
            return findNextSiblingOrAncestor(parent)
        }
    }
}
