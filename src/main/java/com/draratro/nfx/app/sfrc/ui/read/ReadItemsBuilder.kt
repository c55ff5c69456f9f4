/*
 * Builds the flat item list for the article detail screen from the current values of many LiveData
 * sources and writes it back into postListSource. It is a function of (Any?) that ignores its
 * argument, so it can be called whenever any source changes; it does nothing until every source
 * holds a value. The list runs from a top spacer through the title, image and body, then each
 * optional section, and ends with a bottom spacer. After the top slot and after each section it
 * fills numbered slots, taking an ad-flagged target content, then an interspace ad place, then a
 * non-ad target content. The presenter supplies the post, the ad-area lookups and the item
 * conversions.
 */
package com.draratro.nfx.app.sfrc.ui.read

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.database.item.entity.getSubCategoryMap
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.sort.SortComparator
import app.state.ChangeStateData
import app.targetcontent.db.TargetContentState

/**
 * 詳細画面に表示する項目リストを構築するクラス。
 */
class ReadItemsBuilder(
    val postListSource: MediatorLiveData<ArrayList<Any>>,
    val bookmarkSource: LiveData<Title>,
    val titleSource: LiveData<ImageItem>,
    val contentsSource: LiveData<List<ReadComponent>>,
    val copyrightSource: LiveData<ReadMore>,
    val tagsSource: LiveData<ReadMediaAd>,
    val relatedSource: LiveData<ReadMediaRelatedAd>,
    val descriptionSource: LiveData<ReadSubscribe>,
    val imageSource: LiveData<ReadRecommend>,
    val comicsSource: LiveData<ReadRanking>,
    val leftGroupSource: LiveData<ReadRelated>,
    val rightGroupSource: LiveData<ReadRelated>,
    val sameCategorySource: LiveData<ReadSameCategory>,
    val footerSource: LiveData<ReadKeyword>,
    val bottomSource: LiveData<ReadKeyword>,
    val adPlacesSource: LiveData<List<AdLoadRequest>>,
    val postSource: LiveData<ChangeStateData<BookmarkState>>,
    val bookmarkStateSource: LiveData<List<TargetContentState>>,
    val presenter: ReadViewModel
) : (Any?) -> Unit {

    /**
     * The argument is never read. Each call rebuilds the whole list from the sources' current
     * values.
     */
    override fun invoke(o: Any?) {
        // ソースを用意
        val current = postListSource.value
        // Each value is read once into a local so the null check and the build below see the same
        // snapshot.
        val title = bookmarkSource.value
        val image = titleSource.value
        val contents = contentsSource.value
        val more = copyrightSource.value
        val mediaAd = tagsSource.value
        val mediaRelatedAd = relatedSource.value
        val subscribe = descriptionSource.value
        val recommend = imageSource.value
        val ranking = comicsSource.value
        val relatedLeft = leftGroupSource.value
        val relatedRight = rightGroupSource.value
        val sameCategory = sameCategorySource.value
        val footer = footerSource.value
        val bottom = bottomSource.value
        val adPlaces = adPlacesSource.value
        val bookmarkState = postSource.value
        val targetContents = bookmarkStateSource.value

        // ソースが１つでも無い場合do nothing
        if (current == null || title == null || image == null
            || contents == null || more == null
            || mediaAd == null || mediaRelatedAd == null
            || subscribe == null || recommend == null
            || ranking == null
            || relatedLeft == null || relatedRight == null
            || sameCategory == null || footer == null
            || bottom == null || adPlaces == null
            || bookmarkState == null || targetContents == null
        ) return

        // Items go into a fresh list, and postListSource is assigned only at the end. A partly
        // built list is therefore never published.
        val retList = arrayListOf<Any>() // 一時的にアイテムを積むリスト

        // サブカテゴリの取得
        val subCategoryList = presenter.postLiveData.value?.let { post ->
            post.getSubCategoryMap(
                presenter.appInfoManager.getFloat(AppInfoFloat.READ_SUB_CATEGORY_MIN_ACCURACY_V20)
            )?.let { map -> map.entries.map { it.key }.take(2) } ?: emptyList()
        } ?: emptyList()

        // 広告とそれ以外に分けて配置
        val (adList, noAdList) = targetContents
            .sortedWith(SortComparator(15))
            .distinctBy { t -> t.index }.let { list -> Pair(list.filter { it.onAd }, list.filter { !it.onAd }) }

        // Slot n pairs target contents of index n with READ_INTERSPACE ad place n-1. Slot 0 uses
        // READ_TOP instead. Slot 1 is always tried, while slots 2 to 6 are only tried when the
        // section before them has content.
        retList.run {
            // 一枚目のスペーサ
            add(Spacer(ReadSpacer.TOP))

            // 上部広告を追加
            adList.find { it.index == 0 && it.matchesSubcategory(subCategoryList) }?.let {
                // A target content is shown only if matchesSubcategory accepts the subcategory
                // list (at most two keys). updateReadState turns it into the item to display.
                add(presenter.updateReadState(it))
            }
            // The READ_TOP ad place goes after the ad-flagged content for index 0 and before the
            // normal content for index 0.
            adPlaces.find { it.placeType == AdPlaceType.READ_TOP }?.let {
                add(presenter.getAdAreaItem(it))
            }

            // 上部広告の次に来るノーマルコンテンツを追加
            noAdList.find { it.index == 0 && it.matchesSubcategory(subCategoryList) }?.let { item ->
                add(presenter.updateReadState(item))
            }

            // Counts the items before the title: the top spacer plus up to three slot-0 items, so
            // the value is 1 to 4.
            val ret = size

            // Logged under ReadViewModel's class only for tracing. The value does not change the
            // list.
            AppLogger.log(ReadViewModel::class.java, "ret2: $ret")

            // フルテキストフィードへの対応
            presenter.postLiveData.value?.apply {
                // For full-text posts a JsAnalytics item wrapping the post sits directly above the
                // title.
                if (presenter.isFulltextPost(this)) {
                    add(JsAnalytics(this))
                }
            }

            // タイトル
            add(title.apply { isBookmark = bookmarkState.data.flag })

            // ナローウスペーサ
            add(Spacer(ReadSpacer.NARROWSPACE))

            // An empty imageUrl drops both the image and its narrow spacer, so the title's spacer
            // is followed directly by the body.
            if (image.imageUrl.isNotEmpty()) {
                // 画像
                add(image)

                // ナローウスペーサ
                add(Spacer(ReadSpacer.NARROWSPACE))
            }

            // 記事の本文（広告は広告エリアの状態に置き換える）
            contents.forEach {
                // Ads inside the body are not shown as ReadAd. They are swapped for the
                // presenter's ad area item for that ad request, so the body shows the current ad
                // state.
                if (it is ReadAd) {
                    add(presenter.getAdAreaItem(it.adRequest))
                } else {
                    add(it)
                }
            }

            // インタースペーサ
            add(Spacer(ReadSpacer.INTERSPACE))

            // The read-more item and the spacer after it are always added, unlike the sections
            // below.
            add(more)

            // インタースペーサ
            add(Spacer(ReadSpacer.INTERSPACE))

            // The below-article ad place is used only for full-text posts. Other posts skip it
            // even if adPlaces has one.
            presenter.postLiveData.value?.let { post ->
                if (presenter.isFulltextPost(post)) {
                    // 記事末尾の広告取得
                    adPlaces.find { it.placeType == AdPlaceType.READ_BELOW_ARTICLE }
                        ?.let { add(presenter.getAdAreaItem(it)) }
                }
            }

            // Each optional section below brings its own trailing interspace spacer. An empty
            // section adds nothing.
            if (mediaAd.mediaAds.isNotEmpty()) {

                add(mediaAd)
                add(Spacer(ReadSpacer.INTERSPACE))
            }

            if (mediaRelatedAd.relatedPosts.isNotEmpty()) {
                add(mediaRelatedAd)
                add(Spacer(ReadSpacer.INTERSPACE))
            }

            if (subscribe.subscribeUrl.isNotEmpty()) {
                add(subscribe)
                add(Spacer(ReadSpacer.INTERSPACE))
            }

            // This section is decided by recommendContent being non-null rather than by an
            // emptiness check.
            if (recommend.recommendContent != null) {
                add(recommend)
                add(Spacer(ReadSpacer.INTERSPACE))
            }

            // インデックスが１のものを掲載
            adList.find { it.index == 1 && it.matchesSubcategory(subCategoryList) }
                ?.let { add(presenter.updateReadState(it)) }

            // Slot 1 does not depend on any section, so interspace place 0 can appear even when
            // recommend, subscribe and the media sections are all absent.
            adPlaces.find { it.placeType == AdPlaceType.READ_INTERSPACE && it.index == 0 }
                ?.let { add(presenter.getAdAreaItem(it)) }

            noAdList.find { it.index == 1 && it.matchesSubcategory(subCategoryList) }
                ?.let { add(presenter.updateReadState(it)) }

            // ランキング
            if (ranking.rankingContents.isNotEmpty()) {
                add(ranking)
                add(Spacer(ReadSpacer.INTERSPACE))

                // Slot 2 sits inside the ranking check. With no ranking contents, index 2 items
                // and interspace place 1 are never shown.
                adList.find { it.index == 2 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }

                adPlaces.find { it.placeType == AdPlaceType.READ_INTERSPACE && it.index == 1 }
                    ?.let { add(presenter.getAdAreaItem(it)) }

                noAdList.find { it.index == 2 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }
            }

            // 左右グループ（左）
            if (relatedLeft.relatedContents.isNotEmpty()) {
                // 条件：グループ（左）に記事が含まれているかどうか

                // 広告差し替え（見つかった場合のみ）
                relatedLeft.ad1?.adRequest?.let { presenter.adAreas[it.placeKey()] }
                    ?.let { relatedLeft.ad1 = it }
                // The ad is replaced only when presenter.adAreas has an entry for the request's
                // placeKey; otherwise the old value stays. The assignment changes the object held
                // by leftGroupSource.
                relatedLeft.ad2?.adRequest?.let { presenter.adAreas[it.placeKey()] }
                    ?.let { relatedLeft.ad2 = it }


                // A copy is added instead of the source object, so later changes to relatedLeft do
                // not alter this list's entry.
                add(relatedLeft.copy())

                add(Spacer(ReadSpacer.INTERSPACE))

                // インデックスが３のものを掲載
                adList.find { it.index == 3 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }

                adPlaces.find { it.placeType == AdPlaceType.READ_INTERSPACE && it.index == 2 }
                    ?.let { add(presenter.getAdAreaItem(it)) }

                noAdList.find { it.index == 3 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }
            }

            // 左右グループ（右）
            if (relatedRight.relatedContents.isNotEmpty()) {

                // 広告差し替え（見つかった場合のみ）
                relatedRight.ad1?.adRequest?.let { presenter.adAreas[it.placeKey()] }
                    ?.let { relatedRight.ad1 = it }

                // Only ad1 of the right group is refreshed from adAreas. Any ad2 it has is added
                // as it stands.
                add(relatedRight.copy()
                )

                add(Spacer(ReadSpacer.INTERSPACE))

                // インデックスが４のものを掲載
                adList.find { it.index == 4 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }

                adPlaces.find { it.placeType == AdPlaceType.READ_INTERSPACE && it.index == 3 }
                    ?.let { add(presenter.getAdAreaItem(it)) }

                noAdList.find { it.index == 4 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }
            }

            // 同カテゴリ
            val sameCategoryContents = sameCategory.sameCategoryContents
            if (sameCategoryContents.isNotEmpty()) {

                // 広告差し替え（見つかった場合のみ）
                sameCategory.ad?.adRequest?.let { presenter.adAreas[it.placeKey()] }
                    ?.let { sameCategory.ad = it }

                // A new ReadSameCategory is built from the label, the contents and the refreshed
                // ad, rather than adding the source object.
                add(
                    ReadSameCategory(
                        sameCategory.label,
                        sameCategoryContents,
                        sameCategory.ad
                    )
                )

                add(Spacer(ReadSpacer.INTERSPACE))

                // インデックスが５のものを掲載
                adList.find { it.index == 5 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }

                adPlaces.find { it.placeType == AdPlaceType.READ_INTERSPACE && it.index == 4 }
                    ?.let { add(presenter.getAdAreaItem(it)) }

                noAdList.find { it.index == 5 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }
            }

            // キーワード表示
            if (footer.keywords.isNotEmpty()) {
                // The footer keywords have no slot after them. Slot 6 follows only the second
                // keyword block.
                add(footer)
                add(Spacer(ReadSpacer.INTERSPACE))
            }

            // （キーワード２）
            if (bottom.keywords.isNotEmpty()) {

                add(bottom)
                add(Spacer(ReadSpacer.INTERSPACE))

                // インデックスが６のものを掲載
                adList.find { it.index == 6 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }

                // Interspace place 5 is the last one used. Places with a higher index in adPlaces
                // are never shown.
                adPlaces.find { it.placeType == AdPlaceType.READ_INTERSPACE && it.index == 5 }
                    ?.let { add(presenter.getAdAreaItem(it)) }

                noAdList.find { it.index == 6 && it.matchesSubcategory(subCategoryList) }
                    ?.let { add(presenter.updateReadState(it)) }
            }

            // 二枚目のスペーサ
            add(Spacer(ReadSpacer.BOTTOM))

        }

        // 出力
        postListSource.value = retList
    }
}
