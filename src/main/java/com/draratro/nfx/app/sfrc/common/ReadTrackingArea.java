/*
 * Describes each trackable area of the read screen: a string id, the AdArea it belongs to, and
 * three resource ids for the area, the ad view and the preload marker, with -1 where an entry has
 * none. Static lookups turn a zero-based slot index into the matching in-article, related or
 * same-category entry. getNextTrackingArea turns a preload entry into the ad entry it leads to.
 * Both tracking keys are built from the string id, and each entry has its own id, so keys differ
 * per entry.
 */
package com.draratro.nfx.app.sfrc.common;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.R;

public enum ReadTrackingArea {

    /**
     * Every lookup returns this entry when an index or entry has no match; all three of its
     * resource ids are -1.
     */
    UNKNOWN( "unknown", AdArea.UNKNOWN, -1, -1, -1),
    /**
     * Each ..._PRELOAD entry shares its AdArea and all three resource ids with its matching ad
     * entry. Only the id string, and so the tracking keys, differ.
     */
    READ_TEXT_AD_PRELOAD( "TEXT_AD_PRELOAD", AdArea.READ_TEXT, R.id.text_ad_area, R.id.text_ad, R.id.text_ad_preload ),
    READ_TEXT_AD( "TEXT_AD", AdArea.READ_TEXT, R.id.text_ad_area, R.id.text_ad, R.id.text_ad_preload ),
    READ_RECTANGLE_01_AD_PRELOAD( "RECTANGLE_01_AD_PRELOAD", AdArea.READ_RECTANGLE_01, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    READ_RECTANGLE_02_AD_PRELOAD( "RECTANGLE_02_AD_PRELOAD", AdArea.READ_RECTANGLE_02, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    READ_RECTANGLE_03_AD_PRELOAD( "RECTANGLE_03_AD_PRELOAD", AdArea.READ_RECTANGLE_03, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    READ_RECTANGLE_04_AD_PRELOAD( "RECTANGLE_04_AD_PRELOAD", AdArea.READ_RECTANGLE_04, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    READ_RECTANGLE_05_AD_PRELOAD( "RECTANGLE_05_AD_PRELOAD", AdArea.READ_RECTANGLE_05, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    READ_RECTANGLE_01_AD( "RECTANGLE_01_AD", AdArea.READ_RECTANGLE_01, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    READ_RECTANGLE_02_AD( "RECTANGLE_02_AD", AdArea.READ_RECTANGLE_02, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    READ_RECTANGLE_03_AD( "RECTANGLE_03_AD", AdArea.READ_RECTANGLE_03, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    READ_RECTANGLE_04_AD( "RECTANGLE_04_AD", AdArea.READ_RECTANGLE_04, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    READ_RECTANGLE_05_AD( "RECTANGLE_05_AD", AdArea.READ_RECTANGLE_05, R.id.rectangle_ad_area, R.id.rectangle_ad, R.id.rectangle_ad_preload ),
    /**
     * Content preload entries carry only a preload resource id, with AdArea UNKNOWN and -1 for
     * area and view; getNextTrackingArea maps them to UNKNOWN.
     */
    READ_RELATED_PRELOAD( "RELATED_PRELOAD", AdArea.UNKNOWN, -1, -1, R.id.related_content_preload ),
    READ_RELATED_01_AD_PRELOAD( "READ_RELATED_01_AD_PRELOAD", AdArea.READ_RELATED_01, R.id.related_ad_area, R.id.ad_frame, R.id.related_native_ad_preload_baseline ),
    READ_RELATED_02_AD_PRELOAD( "READ_RELATED_02_AD_PRELOAD", AdArea.READ_RELATED_02, R.id.related_ad_area, R.id.ad_frame, R.id.related_native_ad_preload_baseline ),
    READ_RELATED_03_AD_PRELOAD( "READ_RELATED_03_AD_PRELOAD", AdArea.READ_RELATED_03, R.id.related_ad_area, R.id.ad_frame, R.id.related_native_ad_preload_baseline ),
    READ_RELATED_01_AD( "READ_RELATED_01_AD", AdArea.READ_RELATED_01, R.id.related_ad_area, R.id.ad_frame, R.id.related_native_ad_preload_baseline ),
    READ_RELATED_02_AD( "READ_RELATED_02_AD", AdArea.READ_RELATED_02, R.id.related_ad_area, R.id.ad_frame, R.id.related_native_ad_preload_baseline ),
    READ_RELATED_03_AD( "READ_RELATED_03_AD", AdArea.READ_RELATED_03, R.id.related_ad_area, R.id.ad_frame, R.id.related_native_ad_preload_baseline ),
    READ_SAME_CATEGORY_POSTS_PRELOAD( "SAME_CATEGORY_POSTS_PRELOAD", AdArea.UNKNOWN, -1, -1, R.id.same_category_posts_preload ),
    READ_SAME_CATEGORY_01_AD_PRELOAD( "READ_SAME_CATEGORY_01_AD_PRELOAD", AdArea.READ_SAME_CATEGORY_01, R.id.same_category_ad_area, R.id.ad_frame, R.id.same_category_native_ad_preload_baseline ),
    READ_SAME_CATEGORY_02_AD_PRELOAD( "READ_SAME_CATEGORY_02_AD_PRELOAD", AdArea.READ_SAME_CATEGORY_02, R.id.same_category_ad_area, R.id.ad_frame, R.id.same_category_native_ad_preload_baseline ),
    READ_SAME_CATEGORY_03_AD_PRELOAD( "READ_SAME_CATEGORY_03_AD_PRELOAD", AdArea.READ_SAME_CATEGORY_03, R.id.same_category_ad_area, R.id.ad_frame, R.id.same_category_native_ad_preload_baseline ),
    READ_SAME_CATEGORY_01_AD( "READ_SAME_CATEGORY_01_AD", AdArea.READ_SAME_CATEGORY_01, R.id.same_category_ad_area, R.id.ad_frame, R.id.same_category_native_ad_preload_baseline ),
    READ_SAME_CATEGORY_02_AD( "READ_SAME_CATEGORY_02_AD", AdArea.READ_SAME_CATEGORY_02, R.id.same_category_ad_area, R.id.ad_frame, R.id.same_category_native_ad_preload_baseline ),
    READ_SAME_CATEGORY_03_AD( "READ_SAME_CATEGORY_03_AD", AdArea.READ_SAME_CATEGORY_03, R.id.same_category_ad_area, R.id.ad_frame, R.id.same_category_native_ad_preload_baseline ),
    READ_RANKING_PRELOAD( "RANKING_PRELOAD", AdArea.UNKNOWN, -1, -1, R.id.ranking_content_preload ),
    READ_TREND_KEYWORD_PRELOAD( "TREND_KEYWORD_PRELOAD", AdArea.UNKNOWN, -1, -1, R.id.trend_keyword_preload ),
    /**
     * This entry has an area resource but neither an ad view nor a preload id, and it has no
     * preload partner.
     */
    READ_TABOOLA( "TABOOLA_AD", AdArea.READ_TABOOLA, R.id.tabola_content_area, -1, -1 ),

    /**
     * The media entries keep AdArea UNKNOWN and no area resource. The two ad entries differ only
     * in their ad view id and share this entry's preload id.
     */
    READ_MEDIA_AD_PRELOAD("MEDIA_AD_PRELOAD", AdArea.UNKNOWN, -1, -1, R.id.readview_media_ad_preload_baseline),
    READ_MEDIA_AD_01("MEDIA_AD_01", AdArea.UNKNOWN, -1, R.id.media_ad_1, R.id.readview_media_ad_preload_baseline),
    READ_MEDIA_AD_02("MEDIA_AD_02", AdArea.UNKNOWN, -1, R.id.media_ad_2, R.id.readview_media_ad_preload_baseline),
    READ_MEDIA_RELATED_POSTS_PRELOAD("MEDIA_RELATED_POSTS_PRELOAD", AdArea.UNKNOWN, -1, -1, R.id.readview_media_related_posts_preload_baseline),

    /**
     * These preload entries have ad partners like the others, but getNextTrackingArea returns
     * UNKNOWN for them. Within this enum, the ad entries are reached through
     * getInArticleAdTrackingArea.
     */
    READ_IN_ARTICLE_01_AD_PRELOAD( "READ_IN_ARTICLE_01_AD_PRELOAD", AdArea.READ_IN_ARTICLE_01, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_02_AD_PRELOAD( "READ_IN_ARTICLE_02_AD_PRELOAD", AdArea.READ_IN_ARTICLE_02, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_03_AD_PRELOAD( "READ_IN_ARTICLE_03_AD_PRELOAD", AdArea.READ_IN_ARTICLE_03, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_04_AD_PRELOAD( "READ_IN_ARTICLE_04_AD_PRELOAD", AdArea.READ_IN_ARTICLE_04, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_05_AD_PRELOAD( "READ_IN_ARTICLE_05_AD_PRELOAD", AdArea.READ_IN_ARTICLE_05, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_06_AD_PRELOAD( "READ_IN_ARTICLE_06_AD_PRELOAD", AdArea.READ_IN_ARTICLE_06, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_01_AD( "READ_IN_ARTICLE_01_AD", AdArea.READ_IN_ARTICLE_01, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_02_AD( "READ_IN_ARTICLE_02_AD", AdArea.READ_IN_ARTICLE_02, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_03_AD( "READ_IN_ARTICLE_03_AD", AdArea.READ_IN_ARTICLE_03, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_04_AD( "READ_IN_ARTICLE_04_AD", AdArea.READ_IN_ARTICLE_04, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_05_AD( "READ_IN_ARTICLE_05_AD", AdArea.READ_IN_ARTICLE_05, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),
    READ_IN_ARTICLE_06_AD( "READ_IN_ARTICLE_06_AD", AdArea.READ_IN_ARTICLE_06, R.id.in_article_ad_area, R.id.in_article_ad_container, R.id.in_article_ad_preload_baseline ),

    READ_BELOW_ARTICLE_AD_PRELOAD( "READ_BELOW_ARTICLE_AD_PRELOAD", AdArea.READ_BELOW_ARTICLE, R.id.below_article_ad_area, R.id.below_article_ad_container, R.id.below_article_ad_preload_baseline ),
    READ_BELOW_ARTICLE_AD( "READ_BELOW_ARTICLE_AD", AdArea.READ_BELOW_ARTICLE, R.id.below_article_ad_area, R.id.below_article_ad_container, R.id.below_article_ad_preload_baseline ),
    ;

    /**
     * Base of both tracking keys. The text and rectangle ids lack the READ_ prefix that the
     * related, same-category, in-article and below-article ids carry.
     */
    @NonNull
    private final String mId;
    @NonNull
    private final AdArea mAdArea;
    /**
     * Resource ids from R.id, or -1 where the entry defines none.
     */
    private final int mAdAreaRes;
    private final int mAdViewRes;
    private final int mPreloadRes;

    /**
     * Stores the five values as given; nothing checks that the resource ids fit the AdArea.
     */
    private ReadTrackingArea( @NonNull final String id, @NonNull final AdArea adArea, final int areaRes, final int viewRes, final int preloadRes) {
        mId = id;
        mAdArea = adArea;
        mAdAreaRes = areaRes;
        mAdViewRes = viewRes;
        mPreloadRes = preloadRes;
    }

    /**
     * Maps a zero-based in-article slot to its preload entry: 0 gives
     * READ_IN_ARTICLE_01_AD_PRELOAD and 5 gives READ_IN_ARTICLE_06_AD_PRELOAD. Negative values and
     * values above 5 give UNKNOWN rather than throwing.
     */
    @NonNull
    public static ReadTrackingArea getInArticleAdPreloadTrackingArea(final int i) {
        ReadTrackingArea ret;
        switch (i){
            case 0:
                ret = ReadTrackingArea.READ_IN_ARTICLE_01_AD_PRELOAD;
                break;
            case 1:
                ret = ReadTrackingArea.READ_IN_ARTICLE_02_AD_PRELOAD;
                break;
            case 2:
                ret = ReadTrackingArea.READ_IN_ARTICLE_03_AD_PRELOAD;
                break;
            case 3:
                ret = ReadTrackingArea.READ_IN_ARTICLE_04_AD_PRELOAD;
                break;
            case 4:
                ret = ReadTrackingArea.READ_IN_ARTICLE_05_AD_PRELOAD;
                break;
            case 5:
                ret = ReadTrackingArea.READ_IN_ARTICLE_06_AD_PRELOAD;
                break;
            default:
                ret = ReadTrackingArea.UNKNOWN;
                break;
        }

        return ret;
    }

    /**
     * Uses the same index scheme as the preload lookup above but returns the ad entries, so index
     * 2 gives READ_IN_ARTICLE_03_AD. Both switches need the same cases when slots are added.
     */
    @NonNull
    public static ReadTrackingArea getInArticleAdTrackingArea(final int i) {
        ReadTrackingArea ret;
        switch (i){
            case 0:
                ret = ReadTrackingArea.READ_IN_ARTICLE_01_AD;
                break;
            case 1:
                ret = ReadTrackingArea.READ_IN_ARTICLE_02_AD;
                break;
            case 2:
                ret = ReadTrackingArea.READ_IN_ARTICLE_03_AD;
                break;
            case 3:
                ret = ReadTrackingArea.READ_IN_ARTICLE_04_AD;
                break;
            case 4:
                ret = ReadTrackingArea.READ_IN_ARTICLE_05_AD;
                break;
            case 5:
                ret = ReadTrackingArea.READ_IN_ARTICLE_06_AD;
                break;
            default:
                ret = ReadTrackingArea.UNKNOWN;
                break;
        }

        return ret;
    }

    /**
     * Related slots stop at index 2, so 3 already returns UNKNOWN, though in-article slots accept
     * up to 5.
     */
    @NonNull
    public static ReadTrackingArea getRelatedAdPreloadTrackingArea(final int i) {
        ReadTrackingArea ret;
        switch (i){
            case 0:
                ret = ReadTrackingArea.READ_RELATED_01_AD_PRELOAD;
                break;
            case 1:
                ret = ReadTrackingArea.READ_RELATED_02_AD_PRELOAD;
                break;
            case 2:
                ret = ReadTrackingArea.READ_RELATED_03_AD_PRELOAD;
                break;
            default:
                ret = ReadTrackingArea.UNKNOWN;
                break;
        }

        return ret;
    }

    /**
     * Index 1 gives READ_RELATED_02_AD. The preload lookup above returns
     * READ_RELATED_02_AD_PRELOAD for the same index, and getNextTrackingArea links the two.
     */
    @NonNull
    public static ReadTrackingArea getRelatedAdTrackingArea(final int i) {
        ReadTrackingArea ret;
        switch (i){
            case 0:
                ret = ReadTrackingArea.READ_RELATED_01_AD;
                break;
            case 1:
                ret = ReadTrackingArea.READ_RELATED_02_AD;
                break;
            case 2:
                ret = ReadTrackingArea.READ_RELATED_03_AD;
                break;
            default:
                ret = ReadTrackingArea.UNKNOWN;
                break;
        }

        return ret;
    }

    /**
     * Uses the same three-slot scheme as the related lookups; any index outside 0 to 2 gives
     * UNKNOWN.
     */
    @NonNull
    public static ReadTrackingArea getSameCategoryAdPreloadTrackingArea(final int i) {
        ReadTrackingArea ret;
        switch (i){
            case 0:
                ret = ReadTrackingArea.READ_SAME_CATEGORY_01_AD_PRELOAD;
                break;
            case 1:
                ret = ReadTrackingArea.READ_SAME_CATEGORY_02_AD_PRELOAD;
                break;
            case 2:
                ret = ReadTrackingArea.READ_SAME_CATEGORY_03_AD_PRELOAD;
                break;
            default:
                ret = ReadTrackingArea.UNKNOWN;
                break;
        }

        return ret;
    }

    /**
     * Index 0 gives READ_SAME_CATEGORY_01_AD, which is also what getNextTrackingArea returns for
     * READ_SAME_CATEGORY_01_AD_PRELOAD.
     */
    @NonNull
    public static ReadTrackingArea getSameCategoryAdTrackingArea(final int i) {
        ReadTrackingArea ret;
        switch (i){
            case 0:
                ret = ReadTrackingArea.READ_SAME_CATEGORY_01_AD;
                break;
            case 1:
                ret = ReadTrackingArea.READ_SAME_CATEGORY_02_AD;
                break;
            case 2:
                ret = ReadTrackingArea.READ_SAME_CATEGORY_03_AD;
                break;
            default:
                ret = ReadTrackingArea.UNKNOWN;
                break;
        }

        return ret;
    }

    @NonNull
    public AdArea getAdArea() {
        return mAdArea;
    }

    /**
     * Returns -1 for entries with no area view, such as the content preload and media entries.
     */
    public int getAdAreaRes() {
        return mAdAreaRes;
    }

    /**
     * Returns -1 for entries that list no ad view, for example UNKNOWN and the content preload
     * entries.
     */
    public int getAdViewRes() {
        return mAdViewRes;
    }

    /**
     * Appends a fixed suffix to the id, so READ_TEXT_AD yields "TEXT_AD_AREA_IMP_TRACKING".
     * Renaming an id changes both of its keys.
     */
    @NonNull
    public String getAreaImpressionTrackingKey() {
        return getId() + "_AREA_IMP_TRACKING";
    }

    @NonNull
    public String getId() {
        return mId;
    }

    /**
     * Example: READ_RELATED_01_AD yields "READ_RELATED_01_AD_IMP_TRACKING", which differs from the
     * area key of the same entry.
     */
    @NonNull
    public String getImpressionTrackingKey() {
        return getId() + "_IMP_TRACKING";
    }

    /**
     * Moves one step from a preload entry to its ad entry for the text, rectangle, related,
     * same-category and below-article families. Every other entry gives UNKNOWN, including the ad
     * entries themselves and the in-article preloads. Calling it again on a result therefore ends
     * at UNKNOWN. The result is never null, though the method carries no annotation.
     */
    public ReadTrackingArea getNextTrackingArea() {
        ReadTrackingArea ret = ReadTrackingArea.UNKNOWN;

        switch (this) {
            case READ_TEXT_AD_PRELOAD:
                ret = READ_TEXT_AD;
                break;

            case READ_RECTANGLE_01_AD_PRELOAD:
                ret = READ_RECTANGLE_01_AD;
                break;
            case READ_RECTANGLE_02_AD_PRELOAD:
                ret = READ_RECTANGLE_02_AD;
                break;
            case READ_RECTANGLE_03_AD_PRELOAD:
                ret = READ_RECTANGLE_03_AD;
                break;
            case READ_RECTANGLE_04_AD_PRELOAD:
                ret = READ_RECTANGLE_04_AD;
                break;
            case READ_RECTANGLE_05_AD_PRELOAD:
                ret = READ_RECTANGLE_05_AD;
                break;

            case READ_RELATED_01_AD_PRELOAD:
                ret = READ_RELATED_01_AD;
                break;
            case READ_RELATED_02_AD_PRELOAD:
                ret = READ_RELATED_02_AD;
                break;
            case READ_RELATED_03_AD_PRELOAD:
                ret = READ_RELATED_03_AD;
                break;

            case READ_SAME_CATEGORY_01_AD_PRELOAD:
                ret = READ_SAME_CATEGORY_01_AD;
                break;
            case READ_SAME_CATEGORY_02_AD_PRELOAD:
                ret = READ_SAME_CATEGORY_02_AD;
                break;
            case READ_SAME_CATEGORY_03_AD_PRELOAD:
                ret = READ_SAME_CATEGORY_03_AD;
                break;

            case READ_BELOW_ARTICLE_AD_PRELOAD:
                ret = READ_BELOW_ARTICLE_AD;
                break;

            // Every remaining entry falls through to default and keeps UNKNOWN. A new preload
            // entry with an ad partner needs its own case above, otherwise it also maps to
            // UNKNOWN.
            case UNKNOWN:
            case READ_TEXT_AD:

            case READ_RECTANGLE_01_AD:
            case READ_RECTANGLE_02_AD:
            case READ_RECTANGLE_03_AD:
            case READ_RECTANGLE_04_AD:
            case READ_RECTANGLE_05_AD:

            case READ_RELATED_PRELOAD:
            case READ_RELATED_01_AD:
            case READ_RELATED_02_AD:
            case READ_RELATED_03_AD:

            case READ_SAME_CATEGORY_POSTS_PRELOAD:
            case READ_SAME_CATEGORY_01_AD:
            case READ_SAME_CATEGORY_02_AD:
            case READ_SAME_CATEGORY_03_AD:

            case READ_RANKING_PRELOAD:
            case READ_TREND_KEYWORD_PRELOAD:

            case READ_TABOOLA:

            case READ_MEDIA_RELATED_POSTS_PRELOAD:
            case READ_MEDIA_AD_PRELOAD:
            case READ_MEDIA_AD_01:
            case READ_MEDIA_AD_02:

            case READ_IN_ARTICLE_01_AD_PRELOAD:
            case READ_IN_ARTICLE_02_AD_PRELOAD:
            case READ_IN_ARTICLE_03_AD_PRELOAD:
            case READ_IN_ARTICLE_04_AD_PRELOAD:
            case READ_IN_ARTICLE_05_AD_PRELOAD:
            case READ_IN_ARTICLE_06_AD_PRELOAD:
            case READ_IN_ARTICLE_01_AD:
            case READ_IN_ARTICLE_02_AD:
            case READ_IN_ARTICLE_03_AD:
            case READ_IN_ARTICLE_04_AD:
            case READ_IN_ARTICLE_05_AD:
            case READ_IN_ARTICLE_06_AD:

            case READ_BELOW_ARTICLE_AD:

            default:
                break;
        }

        return ret;
    }

    /**
     * Paired preload and ad entries return the same marker id; only UNKNOWN and the entry with
     * only an area resource return -1.
     */
    public int getPreloadRes() {
        return mPreloadRes;
    }
}
