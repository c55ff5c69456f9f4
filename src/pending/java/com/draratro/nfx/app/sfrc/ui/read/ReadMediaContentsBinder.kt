/*
 * Fills two sections of an article screen: up to two sponsored media ads and up to three related
 * posts. Each entry is inflated from a data-binding layout and added to a container view that the
 * owner must set on this object first. bindMediaAds works synchronously and its return value
 * reports whether the ad section was opened. bindMediaRelatedContents registers a category in
 * ItemRepository's caches, refreshes that category's post list in a main-thread coroutine, and
 * binds the results when the refresh is done. Both paths then apply styles read from
 * ResourceInfoManager, and both register impression listeners on the single shared
 * impressionTracker, while clicks and impressions are handed to listener objects that receive this
 * binder.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceBooleanConfig
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceStyleConfig
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.scp.MediaAdInfo
import com.draratro.nfx.app.sfrc.ui.common.FontScaleProvider
import com.draratro.nfx.app.sfrc.ui.util.GlideTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import databinding.MediaAdsContentBinding
import databinding.RelatedPostsContentBinding
import category.ItemCategory
import viewutil.ColorTintUtil
import viewutil.ImageBindingAdapter

/**
 * Binds into views owned by the caller: mediaAdRoot, relatedPostsRoot and the two containers must
 * be assigned before the bind methods are called, or those methods fall back to the null paths
 * described below.
 */
class ReadMediaContentsBinder(context: Context) {
    /**
     * Only the application context is stored. The Context passed in is used once more, for the
     * cast below.
     */
    val context: Context = context.applicationContext
    val itemRepository = ItemRepository.getInstance(this.context)
    /**
     * The constructor casts its argument to InitialActivity to reach mainEventController, so any
     * other kind of Context fails here with ClassCastException.
     */
    val mainEventController: MainEventController = (context as InitialActivity).mainEventController
    val resourceInfoManager = ResourceInfoManager.getInstance(this.context)
    val textScaleHelper = FontScaleProvider.getInstance(this.context)
    /**
     * Empty until the related-posts coroutine has run updatePostList. After that it holds that
     * request's requestKey, which is also the key used to read the fetched post ids back.
     */
    var relatedNewsId = ""
    /**
     * The ads actually shown by the last bindMediaAds call, keyed by their position 0 or 1 in
     * post.mediaAdList. An ad skipped for a missing title or url gets no entry, so the keys may be
     * just {1}.
     */
    val mediaAdsByIndex = mutableMapOf<Int, MediaAdInfo>()
    val activityLogManager = ActivityLogger.getInstance(this.context)
    /**
     * Roots are only shown or hidden here, while containers receive the inflated layouts. A null
     * mediaAdContainer makes bindMediaAds give up, but a null relatedPostsContainer still lets the
     * related-posts work run, with its layout never added.
     */
    var mediaAdRoot: View? = null
    var relatedPostsRoot: View? = null
    var mediaAdContainer: ViewGroup? = null
    var relatedPostsContainer: ViewGroup? = null
    /**
     * One tracker serves both sections. Each bind method calls clear() on it before registering
     * its own impression key, so whichever of the two runs later starts from an empty tracker.
     */
    val impressionTracker = ImpressionTracker()
    /**
     * Each of these holds the binding inflated most recently. Reading one before its bind method
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var adsBinding: MediaAdsContentBinding
    lateinit var postsBinding: RelatedPostsContentBinding


    /**
     * Adds one inflated layout per usable ad, for at most the first two entries of
     * post.mediaAdList, and returns true once the section has been made visible. It returns false
     * with no container (hiding the root) or with no ads (leaving the root as it was). True does
     * not promise an added ad: two ads that both lack a title or url still return true with
     * nothing in the container.
     */
    fun bindMediaAds(post: Post, newsId: String): Boolean {
        if (mediaAdContainer == null) {
            mediaAdRoot?.visibility = View.GONE
            return false
        }
        val inflater = LayoutInflater.from(context)
        val mediaAdList = post.mediaAdList
        if (mediaAdList.isEmpty()) return false

        // Cleared only after both early returns, so a call that returns false keeps the previous
        // tracker keys and ad map.
        impressionTracker.clear()
        mediaAdsByIndex.clear()

        mediaAdRoot?.visibility = View.VISIBLE
        mediaAdContainer?.visibility = View.VISIBLE


        // Positions 0 and 1 only, and the break ends the loop early for short lists. A list of
        // five shows at most two ads; a list of one runs a single pass.
        for (i in 0..1) {
            if (mediaAdList.size <= i) break
            // A fresh layout is inflated for every ad, and each layout holds both ad slots.
            // Because this assigns the field, adsBinding ends up referring to the last ad's
            // layout.
            adsBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.read_media_ads_content,
                null,
                false
            )

            val title = mediaAdList[i].title
            val url = mediaAdList[i].url
            val imageUrl = mediaAdList[i].imageUrl
            val sponsorName = mediaAdList[i].sponsorName
            val root: View
            val textView: TextView
            val publisherView: TextView
            val thumbnail: ImageView

            // The slot matching the ad's position is shown and the other is hidden. Ad 0 therefore
            // appears in mediaAd1 of the first layout, and ad 1 in mediaAd2 of the second.
            if (i == 0) {
                root = adsBinding.mediaAd1.root
                root.visibility = View.VISIBLE

                textView = adsBinding.mediaAd1.mediaAdTitle
                thumbnail = adsBinding.mediaAd1.mediaAdImage
                publisherView = adsBinding.mediaAd1.mediaAdSponsorName

                adsBinding.mediaAd2.root.visibility = View.GONE
            } else {
                root = adsBinding.mediaAd2.root
                root.visibility = View.VISIBLE

                textView = adsBinding.mediaAd2.mediaAdTitle
                thumbnail = adsBinding.mediaAd2.mediaAdImage
                publisherView = adsBinding.mediaAd2.mediaAdSponsorName

                adsBinding.mediaAd1.root.visibility = View.GONE
            }

            // The skip happens before the layout is added to the container, so a rejected ad
            // leaves nothing behind, not even a hidden row. The index still advances, so a valid
            // ad at position 1 keeps slot mediaAd2.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                root.visibility = View.GONE
                continue
            }
            mediaAdsByIndex[i] = mediaAdList[i]


            textView.text = title
            publisherView.text = sponsorName

            // The listener gets position i and the ad fields read above, not the entry in
            // mediaAdsByIndex.
            root.setOnClickListener(MediaAdClickListener(this, newsId, post, i, title, url, sponsorName, imageUrl))

            // With no image URL the thumbnail is made invisible and its width is set to 0.
            // INVISIBLE alone would keep its space; the zero width frees the room it would take.
            if (TextUtils.isEmpty(imageUrl)) {
                thumbnail.visibility = View.INVISIBLE

                var layoutParams = thumbnail.layoutParams
                layoutParams.width = 0
                thumbnail.layoutParams = layoutParams
            } else {
                ImageBindingAdapter.loadImage(thumbnail, imageUrl, GlideTransformation.NONE, 0, ImageProxyType.NA)
            }

            // Impression
            val binding = adsBinding.mediaAdImpression
            binding.setImpTracker(impressionTracker)
            binding.setListener(MediaAdImpressionListener(this, newsId, post.uid, i, title, url, sponsorName, imageUrl))
            // The key joins position and title, so position 1 with title "Spring sale" gives
            // "1Spring sale". Two ads differ in key whenever their positions differ.
            binding.setKey("$i$title")
            // The layout is added after its content, click and impression wiring are set. All of
            // the styling below acts on a view that is already in the container.
            mediaAdContainer?.addView(adsBinding.root)

            // Image layout
            val imgRData = ResourceBooleanConfig.READ_MEDIA_AD_IMAGE_RIGHT_LAYOUT_V20
            // The layout flag and every style value below are read from ResourceInfoManager. Each
            // is applied with the same values to both slots, the hidden one included, and the
            // lookups are repeated on every pass.
            ColorTintUtil.applyImageLayout(adsBinding.mediaAd1.mediaAdImage, adsBinding.mediaAd1.mediaAdContentLayout, null, resourceInfoManager.getBoolean(imgRData))
            ColorTintUtil.applyImageLayout(adsBinding.mediaAd2.mediaAdImage, adsBinding.mediaAd2.mediaAdContentLayout, null, resourceInfoManager.getBoolean(imgRData))

            // Layout-Color
            val layoutColor = ResourceStyleConfig.READ_MEDIA_AD_BACKGROUND_COLOR_DEFAULT_V20
            val layoutColorDark = ResourceStyleConfig.READ_MEDIA_AD_BACKGROUND_COLOR_DARK_V20
            ColorTintUtil.applyBackgroundColor(adsBinding.root.context, adsBinding.mediaAd1.mediaAdLayout, resourceInfoManager.getStyle(layoutColor), resourceInfoManager.getStyle(layoutColorDark))
            ColorTintUtil.applyBackgroundColor(adsBinding.root.context, adsBinding.mediaAd2.mediaAdLayout, resourceInfoManager.getStyle(layoutColor), resourceInfoManager.getStyle(layoutColorDark))

            // Title-LineHeight
            val titleLayout = ResourceStyleConfig.READ_MEDIA_AD_TITLE_HEIGHT_LINE_V20
            ColorTintUtil.setTitleLineHeight(adsBinding.mediaAd1.mediaAdTitle, resourceInfoManager.getStyle(titleLayout))
            ColorTintUtil.setTitleLineHeight(adsBinding.mediaAd2.mediaAdTitle, resourceInfoManager.getStyle(titleLayout))

            // Title-MaxLine
            val titleMaxLine = ResourceStyleConfig.READ_MEDIA_AD_TITLE_MAX_LINE_V20
            ColorTintUtil.setTitleMaxLines(adsBinding.mediaAd1.mediaAdTitle, resourceInfoManager.getStyle(titleMaxLine))
            ColorTintUtil.setTitleMaxLines(adsBinding.mediaAd2.mediaAdTitle, resourceInfoManager.getStyle(titleMaxLine))

            // Title-TextSize
            val titleTextSize = ResourceStyleConfig.READ_MEDIA_AD_TITLE_TEXT_SIZE_DP_V20
            // Text sizes combine the user's font scale from FontScaleProvider with the configured
            // size. Title, publisher name and PR label are all sized this way.
            ColorTintUtil.setTextSize(adsBinding.mediaAd1.mediaAdTitle, textScaleHelper.scale(), resourceInfoManager.getStyle(titleTextSize))
            ColorTintUtil.setTextSize(adsBinding.mediaAd2.mediaAdTitle, textScaleHelper.scale(), resourceInfoManager.getStyle(titleTextSize))

            // Title-LineSpacing
            val titleHExtra = ResourceStyleConfig.READ_MEDIA_AD_TITLE_LINE_SPACING_EXTRA_DP_V20
            val titleHMulti = ResourceStyleConfig.READ_MEDIA_AD_TITLE_LINE_SPACING_MULTIPLIER_V20
            ColorTintUtil.setLineSpacing(adsBinding.root.context, adsBinding.mediaAd1.mediaAdTitle, resourceInfoManager.getStyle(titleHExtra), resourceInfoManager.getStyle(titleHMulti))
            ColorTintUtil.setLineSpacing(adsBinding.root.context, adsBinding.mediaAd2.mediaAdTitle, resourceInfoManager.getStyle(titleHExtra), resourceInfoManager.getStyle(titleHMulti))

            // Title-FontStyle
            val titleFamily = ResourceStyleConfig.READ_MEDIA_AD_TITLE_FONT_FAMILY_V20
            val titleStyle = ResourceStyleConfig.READ_MEDIA_AD_TITLE_FONT_STYLE_V20
            ColorTintUtil.setFontFamily(adsBinding.mediaAd1.mediaAdTitle, resourceInfoManager.getStyle(titleFamily), resourceInfoManager.getStyle(titleStyle))
            ColorTintUtil.setFontFamily(adsBinding.mediaAd2.mediaAdTitle, resourceInfoManager.getStyle(titleFamily), resourceInfoManager.getStyle(titleStyle))

            // Title-Color
            val titleColor = ResourceStyleConfig.READ_MEDIA_AD_TITLE_TEXT_COLOR_DEFAULT_V20
            val titleColorDark = ResourceStyleConfig.READ_MEDIA_AD_TITLE_TEXT_COLOR_DARK_V20
            ColorTintUtil.setTextColor(adsBinding.root.context, adsBinding.mediaAd1.mediaAdTitle, resourceInfoManager.getStyle(titleColor), resourceInfoManager.getStyle(titleColorDark))
            ColorTintUtil.setTextColor(adsBinding.root.context, adsBinding.mediaAd2.mediaAdTitle, resourceInfoManager.getStyle(titleColor), resourceInfoManager.getStyle(titleColorDark))

            // Publisher-TextSize
            val pubSize = ResourceStyleConfig.READ_MEDIA_AD_PUBLISHER_TEXT_SIZE_DP_V20
            ColorTintUtil.setTextSize(adsBinding.mediaAd1.mediaAdSponsorName, textScaleHelper.scale(), resourceInfoManager.getStyle(pubSize))
            ColorTintUtil.setTextSize(adsBinding.mediaAd2.mediaAdSponsorName, textScaleHelper.scale(), resourceInfoManager.getStyle(pubSize))

            // Publisher-FontStyle
            val pubTypeface = ResourceStyleConfig.READ_MEDIA_AD_PUBLISHER_FONT_FAMILY_V20
            val pubTypefaceStyle = ResourceStyleConfig.READ_MEDIA_AD_PUBLISHER_FONT_STYLE_V20
            ColorTintUtil.setFontFamily(adsBinding.mediaAd1.mediaAdSponsorName, resourceInfoManager.getStyle(pubTypeface), resourceInfoManager.getStyle(pubTypefaceStyle))
            ColorTintUtil.setFontFamily(adsBinding.mediaAd2.mediaAdSponsorName, resourceInfoManager.getStyle(pubTypeface), resourceInfoManager.getStyle(pubTypefaceStyle))

            // Pub-Color
            val pubLabel = ResourceStyleConfig.READ_MEDIA_AD_PUBLISHER_TEXT_COLOR_DEFAULT_V20
            val pubLabelDark = ResourceStyleConfig.READ_MEDIA_AD_PUBLISHER_TEXT_COLOR_DARK_V20
            ColorTintUtil.setTextColor(adsBinding.root.context, adsBinding.mediaAd1.mediaAdSponsorName, resourceInfoManager.getStyle(pubLabel), resourceInfoManager.getStyle(pubLabelDark))
            ColorTintUtil.setTextColor(adsBinding.root.context, adsBinding.mediaAd2.mediaAdSponsorName, resourceInfoManager.getStyle(pubLabel), resourceInfoManager.getStyle(pubLabelDark))

            // PR-TextSize
            val prTextSize = ResourceStyleConfig.READ_MEDIA_AD_PR_TEXT_SIZE_DP_V20
            ColorTintUtil.setTextSize(adsBinding.mediaAd1.mediaAdPrLabel, textScaleHelper.scale(), resourceInfoManager.getStyle(prTextSize))
            ColorTintUtil.setTextSize(adsBinding.mediaAd2.mediaAdPrLabel, textScaleHelper.scale(), resourceInfoManager.getStyle(prTextSize))

            // PR-FontStyle
            val prFamily = ResourceStyleConfig.READ_MEDIA_AD_PR_FONT_FAMILY_V20
            val prFontStyle = ResourceStyleConfig.READ_MEDIA_AD_PR_FONT_STYLE_V20
            ColorTintUtil.setFontFamily(adsBinding.mediaAd1.mediaAdPrLabel, resourceInfoManager.getStyle(prFamily), resourceInfoManager.getStyle(prFontStyle))
            ColorTintUtil.setFontFamily(adsBinding.mediaAd2.mediaAdPrLabel, resourceInfoManager.getStyle(prFamily), resourceInfoManager.getStyle(prFontStyle))

            // PR-Color
            val prColor = ResourceStyleConfig.READ_MEDIA_AD_PR_TEXT_COLOR_DEFAULT_V20
            val prColorDark = ResourceStyleConfig.READ_MEDIA_AD_PR_TEXT_COLOR_DARK_V20
            ColorTintUtil.setTextColor(adsBinding.root.context, adsBinding.mediaAd1.mediaAdPrLabel, resourceInfoManager.getStyle(prColor), resourceInfoManager.getStyle(prColorDark))
            ColorTintUtil.setTextColor(adsBinding.root.context, adsBinding.mediaAd2.mediaAdPrLabel, resourceInfoManager.getStyle(prColor), resourceInfoManager.getStyle(prColorDark))

            // Img-Width / Height
            val imgWidth = ResourceStyleConfig.READ_MEDIA_AD_IMAGE_WIDTH_SIZE_DP_V20
            val imgHeight = ResourceStyleConfig.READ_MEDIA_AD_IMAGE_HEIGHT_SIZE_DP_V20
            ColorTintUtil.setImageSize(adsBinding.root.context, adsBinding.mediaAd1.mediaAdImage, resourceInfoManager.getStyle(imgWidth), resourceInfoManager.getStyle(imgHeight))
            ColorTintUtil.setImageSize(adsBinding.root.context, adsBinding.mediaAd2.mediaAdImage, resourceInfoManager.getStyle(imgWidth), resourceInfoManager.getStyle(imgHeight))

            // Img-Margin
            val imgLeft = ResourceStyleConfig.READ_MEDIA_AD_IMAGE_LEFT_MARGIN_SIZE_DP_V20
            val imgTop = ResourceStyleConfig.READ_MEDIA_AD_IMAGE_TOP_MARGIN_SIZE_DP_V20
            val imgRight = ResourceStyleConfig.READ_MEDIA_AD_IMAGE_RIGHT_MARGIN_SIZE_DP_V20
            val imgBottom = ResourceStyleConfig.READ_MEDIA_AD_IMAGE_BOTTOM_MARGIN_SIZE_DP_V20
            ColorTintUtil.setImageMargins(adsBinding.root.context, adsBinding.mediaAd1.mediaAdImage, resourceInfoManager.getStyle(imgLeft), resourceInfoManager.getStyle(imgTop), resourceInfoManager.getStyle(imgRight), resourceInfoManager.getStyle(imgBottom))
            ColorTintUtil.setImageMargins(adsBinding.root.context, adsBinding.mediaAd2.mediaAdImage, resourceInfoManager.getStyle(imgLeft), resourceInfoManager.getStyle(imgTop), resourceInfoManager.getStyle(imgRight), resourceInfoManager.getStyle(imgBottom))

            // Divider Color
            val divider = ResourceStyleConfig.READ_MEDIA_AD_DIVIDER_COLOR_DEFAULT_V20
            val dividerDark = ResourceStyleConfig.READ_MEDIA_AD_DIVIDER_COLOR_DARK_V20
            ColorTintUtil.setDividerColor(adsBinding.root.context, adsBinding.mediaAd1.readMediaAdDivider, resourceInfoManager.getStyle(divider), resourceInfoManager.getStyle(dividerDark) )
            ColorTintUtil.setDividerColor(adsBinding.root.context, adsBinding.mediaAd2.readMediaAdDivider, resourceInfoManager.getStyle(divider), resourceInfoManager.getStyle(dividerDark) )
        }
        // Reached after the loop whether or not any ad passed the title and url check.
        return true
    }

    /**
     * Adds the related-posts layout at once, then fills it from a coroutine on the main
     * dispatcher, so the section's content and visibility are settled only after this method
     * returns. At most three posts other than the one being read are shown. The section root is
     * made visible when at least one of them has a title, and hidden otherwise.
     */
    fun bindMediaRelatedContents(post: Post, newsId: String) {
        val inflater = LayoutInflater.from(context)
        postsBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.read_media_related_posts_content,
            null,
            false
        )

        // With a null container the layout is inflated but never added. The coroutine still runs
        // and binds into that detached layout.
        relatedPostsContainer?.visibility = View.VISIBLE
        relatedPostsContainer?.addView(postsBinding.root)
        // This clears the same tracker bindMediaAds registered its ad keys on.
        impressionTracker.clear()

        // Dispatchers.Main runs the body on the main thread, so it can touch views directly. The
        // only thing that cancels it is the detach listener added below.
        val relatedJob = CoroutineScope(Dispatchers.Main).launch {
            // コンポーネントに応じた一意のカテゴリIDを作成する
            val categoryId = "media_related_news_" + post.feedId
            // The category is registered only when absent, so repeated binds for the same feed
            // reuse it. The empty id list is added only when no list exists yet for that id.
            if (!itemRepository.newsCache.a.containsKey(categoryId)) {
                val item = ItemCategory(ParentInfo.INVALID.id, categoryId, ServiceType.MEDIA_RELATED_POSTS, "", -1, true, false, false)
                itemRepository.newsCache.a(categoryId, item)
                if (!itemRepository.postIdCache.containsPostIds(categoryId)) {
                    itemRepository.postIdCache.putPostIds(categoryId, mutableListOf())
                }
            }

            // Refreshes without reading the cache, under the application access context. The last
            // argument is passed to the request as it stands.
            val request =
                UpdatePostListRequest(
                        categoryId,
                        UpdatePostListRequest.UpdateType.NO_CACHE_REFRESH,
                        AccessContext.APPLICATION,
                        30
                )
            itemRepository.updatePostList(request)
            // relatedNewsId is read from the request after updatePostList returns. The ids below
            // are looked up with this key, not with categoryId.
            relatedNewsId = request.requestKey

            // 取得した関連ニュースの件数を調査する
            val postIds = itemRepository.getPostIdsForNews(relatedNewsId) as MutableList<String>
            postIds.remove(post.uid)

            // いまみてる
            val uidRemove = post.uid

            // 関連ニュースのうちタイトルのある記事を取得する
            val relatedPosts = mutableListOf<Post>()
            // Ids with no stored post, or whose post has an empty title, are dropped while the
            // order is kept. Example: ids [A, B, C] where B has no title gives [A, C]. Slot 1 then
            // shows A, slot 2 shows C, and slot 3 is hidden.
            for (id in postIds) {
                itemRepository.getPost(id)?.let { relatedPost ->
                    if (relatedPost.title.isNotEmpty()) {
                        relatedPosts.add(relatedPost)
                    }
                }
            }

            // インプレッション対象のUIDを保持する
            val impUids = mutableListOf<String>()

            // relatedPosts[0] is read without a guard because this branch runs only for a
            // non-empty list. The later slots use getOrNull, so impUids holds one uid per shown
            // slot, in slot order.
            if (!relatedPosts.isNullOrEmpty()) {
                val binding = postsBinding
                //top
                val top = binding.mediaRelated1
                bindRelatedItem(top.root, top.mediaRelatedItemTitle, if (relatedPosts.size >= 1) relatedPosts[0] else null, newsId, uidRemove, 0)
                impUids.add(relatedPosts[0].uid)

                //cent
                val cent = binding.mediaRelated2
                bindRelatedItem(cent.root, cent.mediaRelatedItemTitle, if (relatedPosts.size >= 2) relatedPosts[1] else null, newsId, uidRemove, 1)
                relatedPosts.getOrNull(1)?.let { impUids.add(it.uid) }

                //bot
                val bot = binding.mediaRelated3
                bindRelatedItem(bot.root, bot.mediaRelatedItemTitle, if (relatedPosts.size >= 3) relatedPosts[2] else null, newsId, uidRemove, 2)
                relatedPosts.getOrNull(2)?.let { impUids.add(it.uid) }
            }

            // 背景のカラー（通常＆ダーク）
            val bind = postsBinding
            val rTColor = ResourceStyleConfig.READ_MEDIA_RELATED_BACKGROUND_COLOR_DEFAULT_V20
            val rTColorDark = ResourceStyleConfig.READ_MEDIA_RELATED_BACKGROUND_COLOR_DARK_V20
            ColorTintUtil.applyBackgroundColor(bind.root.context, bind.mediaRelated1.mediaRelatedItemLayout, resourceInfoManager.getStyle(rTColor), resourceInfoManager.getStyle(rTColorDark) )
            ColorTintUtil.applyBackgroundColor(bind.root.context, bind.mediaRelated2.mediaRelatedItemLayout, resourceInfoManager.getStyle(rTColor), resourceInfoManager.getStyle(rTColorDark) )
            ColorTintUtil.applyBackgroundColor(bind.root.context, bind.mediaRelated3.mediaRelatedItemLayout, resourceInfoManager.getStyle(rTColor), resourceInfoManager.getStyle(rTColorDark) )

            // タイトルの行の高さ
            val layout = ResourceStyleConfig.READ_MEDIA_RELATED_TITLE_HEIGHT_LINE_V20
            ColorTintUtil.setTitleLineHeight(bind.mediaRelated1.mediaRelatedItemTitle, resourceInfoManager.getStyle(layout))
            ColorTintUtil.setTitleLineHeight(bind.mediaRelated2.mediaRelatedItemTitle, resourceInfoManager.getStyle(layout))
            ColorTintUtil.setTitleLineHeight(bind.mediaRelated3.mediaRelatedItemTitle, resourceInfoManager.getStyle(layout))

            // タイトルのMAX行数
            val maxLine = ResourceStyleConfig.READ_MEDIA_RELATED_TITLE_MAX_LINE_V20
            ColorTintUtil.setTitleMaxLines(bind.mediaRelated1.mediaRelatedItemTitle, resourceInfoManager.getStyle(maxLine))
            ColorTintUtil.setTitleMaxLines(bind.mediaRelated2.mediaRelatedItemTitle, resourceInfoManager.getStyle(maxLine))
            ColorTintUtil.setTitleMaxLines(bind.mediaRelated3.mediaRelatedItemTitle, resourceInfoManager.getStyle(maxLine))

            // タイトルの文字サイズ
            val titleTextSize = ResourceStyleConfig.READ_MEDIA_RELATED_TITLE_TEXT_SIZE_DP_V20
            ColorTintUtil.setTextSize(bind.mediaRelated1.mediaRelatedItemTitle, textScaleHelper.scale(), resourceInfoManager.getStyle(titleTextSize))
            ColorTintUtil.setTextSize(bind.mediaRelated2.mediaRelatedItemTitle, textScaleHelper.scale(), resourceInfoManager.getStyle(titleTextSize))
            ColorTintUtil.setTextSize(bind.mediaRelated3.mediaRelatedItemTitle, textScaleHelper.scale(), resourceInfoManager.getStyle(titleTextSize))

            // タイトルのLineHeight
            val HE = ResourceStyleConfig.READ_MEDIA_RELATED_TITLE_LINE_SPACING_EXTRA_DP_V20
            val HM = ResourceStyleConfig.READ_MEDIA_RELATED_TITLE_LINE_SPACING_MULTIPLIER_V20
            ColorTintUtil.setLineSpacing(bind.root.context, bind.mediaRelated1.mediaRelatedItemTitle, resourceInfoManager.getStyle(HE), resourceInfoManager.getStyle(HM))
            ColorTintUtil.setLineSpacing(bind.root.context, bind.mediaRelated2.mediaRelatedItemTitle, resourceInfoManager.getStyle(HE), resourceInfoManager.getStyle(HM))
            ColorTintUtil.setLineSpacing(bind.root.context, bind.mediaRelated3.mediaRelatedItemTitle, resourceInfoManager.getStyle(HE), resourceInfoManager.getStyle(HM))

            // タイトルのFontStyle
            val typeface = ResourceStyleConfig.READ_MEDIA_RELATED_TITLE_FONT_FAMILY_V20
            val fontStyle = ResourceStyleConfig.READ_MEDIA_RELATED_TITLE_FONT_STYLE_V20
            ColorTintUtil.setFontFamily(bind.mediaRelated1.mediaRelatedItemTitle, resourceInfoManager.getStyle(typeface), resourceInfoManager.getStyle(fontStyle))
            ColorTintUtil.setFontFamily(bind.mediaRelated2.mediaRelatedItemTitle, resourceInfoManager.getStyle(typeface), resourceInfoManager.getStyle(fontStyle))
            ColorTintUtil.setFontFamily(bind.mediaRelated3.mediaRelatedItemTitle, resourceInfoManager.getStyle(typeface), resourceInfoManager.getStyle(fontStyle))

            // タイトルのColor
            val Color = ResourceStyleConfig.READ_MEDIA_RELATED_TITLE_TEXT_COLOR_DEFAULT_V20
            val ColorDark = ResourceStyleConfig.READ_MEDIA_RELATED_TITLE_TEXT_COLOR_DARK_V20
            ColorTintUtil.setTextColor(bind.root.context, bind.mediaRelated1.mediaRelatedItemTitle, resourceInfoManager.getStyle(Color), resourceInfoManager.getStyle(ColorDark))
            ColorTintUtil.setTextColor(bind.root.context, bind.mediaRelated2.mediaRelatedItemTitle, resourceInfoManager.getStyle(Color), resourceInfoManager.getStyle(ColorDark))
            ColorTintUtil.setTextColor(bind.root.context, bind.mediaRelated3.mediaRelatedItemTitle, resourceInfoManager.getStyle(Color), resourceInfoManager.getStyle(ColorDark))

            // Divider Color
            val Divider = ResourceStyleConfig.READ_MEDIA_RELATED_DIVIDER_COLOR_DEFAULT_V20
            val DividerDark = ResourceStyleConfig.READ_MEDIA_RELATED_DIVIDER_COLOR_DARK_V20
            ColorTintUtil.setDividerColor(bind.root.context, bind.mediaRelated1.mediaRelatedItemDivider, resourceInfoManager.getStyle(Divider), resourceInfoManager.getStyle(DividerDark) )
            ColorTintUtil.setDividerColor(bind.root.context, bind.mediaRelated2.mediaRelatedItemDivider, resourceInfoManager.getStyle(Divider), resourceInfoManager.getStyle(DividerDark) )
            ColorTintUtil.setDividerColor(bind.root.context, bind.mediaRelated3.mediaRelatedItemDivider, resourceInfoManager.getStyle(Divider), resourceInfoManager.getStyle(DividerDark) )

            // 関連記事ログ
            if (!impUids.isNullOrEmpty()) {
                relatedPostsRoot?.visibility = View.VISIBLE

                val binding1 = postsBinding.mediaRelatedImpression
                binding1.setImpTracker(impressionTracker)
                binding1.setListener(RelatedImpressionListener(this@ReadMediaContentsBinder, newsId, uidRemove, impUids))
                binding1.setKey(uidRemove)
            } else {
                relatedPostsRoot?.visibility = View.GONE
            }
        }
        // The related-posts work ends when its view leaves the window.
        postsBinding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            // This callback fires only after an attach, so the job is cancelled only for a layout
            // that reached a window. Cancelling once the body has finished changes nothing.
            override fun onViewDetachedFromWindow(v: View) {
                relatedJob.cancel()
            }
        })
    }

    /**
     * Hides the row when post is null. Otherwise it shows the title and sets a click listener
     * carrying the row index (0 to 2) and the uid of the post being read.
     */
    fun bindRelatedItem(view: View, titleView: TextView, post: Post?, newsId: String, uidRemove: String, index: Int) {
        if (post == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            titleView.text = post.title

            // クリック
            view.setOnClickListener(RelatedItemClickListener(this@ReadMediaContentsBinder, newsId, uidRemove, post, index))
        }
    }

    /**
     * Hides only the root. The container, the ad layouts already added to it and mediaAdsByIndex
     * are left as they are until the next bindMediaAds call.
     */
    fun hideMediaAds() {
        mediaAdRoot?.visibility = View.GONE
    }

    /**
     * Hides only the root. A related-posts coroutine that is still running can make it visible
     * again when it finds posts.
     */
    fun hideMediaRelated() {
        relatedPostsRoot?.visibility = View.GONE
    }
}
