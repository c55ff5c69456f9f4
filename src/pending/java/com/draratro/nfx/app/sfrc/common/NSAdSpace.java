package com.draratro.nfx.app.sfrc.common;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ad.adclient.AdGenAdClient;
import com.draratro.nfx.app.sfrc.ad.adclient.AdMobAdClient;
import com.draratro.nfx.app.sfrc.ad.adclient.AdMobViewAdClient;
import com.draratro.nfx.app.sfrc.ad.adclient.NsadAdClient;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 広告表示位置 (各記事向け：一覧・記事詳細のフィード内)
 */
public enum NSAdSpace implements AdSpace {
    /**
     * The semicolon ends the list of constants, which an enum needs before it can declare fields
     * and constructors.
     */
    ;

    @NonNull
    private final String mSpaceId;
    @NonNull
    private final AdServiceType mAdServiceType;
    @NonNull
    private final AdGroup mAdGroup;

    /**
     * Keys are constants from several different enums, so the map is typed on Enum. It is filled
     * only by the constructor that takes a list.
     */
    @NonNull
    private final Map<Enum, AdSpace> mDetailAdSpaceMap = new HashMap<>();

    private enum AdGroup {
        // スキムの場合は別処理になる
        SKIM(false),
        RECTANGLE(true),
        TEXT(true),
        RELATED(true),
        IN_ARTICLE(true),
        BELOW_ARTICLE(true),
        SAME_CATEGORY(true),
        MENU(false);

        boolean isRead;

        AdGroup(boolean isRead) {
            this.isRead = isRead;
        }
    }

    /**
     * The ad group is fixed to SKIM, and there are no detail spaces.
     */
    NSAdSpace(@NonNull String spaceId, @NonNull AdServiceType adServiceType) { // for skim
        mSpaceId = spaceId;
        mAdServiceType = adServiceType;
        mAdGroup = AdGroup.SKIM;
    }

    /**
     * No detail spaces are set, so getDetailAdSpace always returns this space.
     */
    NSAdSpace(@NonNull String spaceId, @NonNull AdServiceType adServiceType, @NonNull AdGroup adGroup) {
        mSpaceId = spaceId;
        mAdServiceType = adServiceType;
        mAdGroup = adGroup;
    }

    /**
     * Entries are read from the list by position, so its order must match the keys below.
     * ADMOB_MEDIATION and NSADNW need at least 4 entries, and the other listed service types need
     * at least 3. A shorter list makes enum initialisation fail with an IndexOutOfBoundsException.
     * For any other service type the list is ignored and the map stays empty.
     */
    NSAdSpace(@NonNull String spaceId, @NonNull AdServiceType adServiceType, @NonNull AdGroup adGroup, List<NSAdSpace> list) {
        mSpaceId = spaceId;
        mAdServiceType = adServiceType;
        mAdGroup = adGroup;
        // 個別用アドクライアント定義/ここから
        if (mAdServiceType == AdServiceType.ADGENERATION) {
            mDetailAdSpaceMap.put(AdGenAdClient.AdgAdType.ADG_FAN, list.get(0));
            mDetailAdSpaceMap.put(AdGenAdClient.AdgAdType.ADG_PARTS, list.get(1));
            mDetailAdSpaceMap.put(AdGenAdClient.AdgAdType.ADG_VIEW, list.get(2));
        } else if (mAdServiceType == AdServiceType.ADMOB_MEDIATION) {
            mDetailAdSpaceMap.put(AdMobAdClient.AdMobAdType.ADMOB_MEDIATION_UNKNOWN, list.get(0));
            mDetailAdSpaceMap.put(AdMobAdClient.AdMobAdType.ADMOB_MEDIATION_FAN, list.get(1));
            mDetailAdSpaceMap.put(AdMobAdClient.AdMobAdType.ADMOB_MEDIATION_ADMOB_IMAGE, list.get(2));
            mDetailAdSpaceMap.put(AdMobAdClient.AdMobAdType.ADMOB_MEDIATION_ADMOB_VIDEO, list.get(3));
        } else if(mAdServiceType == AdServiceType.NSADNW) {
            mDetailAdSpaceMap.put(NsadAdClient.NsadVariant.NSADNW_UNKNOWN, list.get(0));
            mDetailAdSpaceMap.put(NsadAdClient.NsadVariant.NSADNW_NEWSSUITE, list.get(1));
            mDetailAdSpaceMap.put(NsadAdClient.NsadVariant.NSADNW_GMOAM, list.get(2));
            // This key is the service type constant itself, not an NsadVariant, so lookups for the
            // carousel variant must pass AdServiceType.NSADNW_CAROUSEL.
            mDetailAdSpaceMap.put(AdServiceType.NSADNW_CAROUSEL, list.get(3));
        } else if(mAdServiceType == AdServiceType.ADMOB_BANNER) {
            mDetailAdSpaceMap.put(AdMobViewAdClient.AdMobViewAdType.BANNER_ADGEN, list.get(0));
            mDetailAdSpaceMap.put(AdMobViewAdClient.AdMobViewAdType.BANNER_ADMOB, list.get(1));
            mDetailAdSpaceMap.put(AdMobViewAdClient.AdMobViewAdType.BANNER_FAN, list.get(2));
        } else if(mAdServiceType == AdServiceType.ADMOB_RECT) {
            mDetailAdSpaceMap.put(AdMobViewAdClient.AdMobViewAdType.RECT_ADGEN, list.get(0));
            mDetailAdSpaceMap.put(AdMobViewAdClient.AdMobViewAdType.RECT_ADMOB, list.get(1));
            mDetailAdSpaceMap.put(AdMobViewAdClient.AdMobViewAdType.RECT_FAN, list.get(2));
        } else if(mAdServiceType == AdServiceType.ADMOB_ADAPTIVE) {
            mDetailAdSpaceMap.put(AdMobViewAdClient.AdMobViewAdType.ADAPTIVE_ADGEN, list.get(0));
            mDetailAdSpaceMap.put(AdMobViewAdClient.AdMobViewAdType.ADAPTIVE_ADMOB, list.get(1));
            mDetailAdSpaceMap.put(AdMobViewAdClient.AdMobViewAdType.ADAPTIVE_FAN, list.get(2));
        }
        // 個別用アドクライアント定義/ここまで
    }

    /**
     * Never returns null. An empty map, an unmapped or null type, or a null list entry all fall
     * back to this space.
     */
    @Override
    public AdSpace getDetailAdSpace(Enum type) {
        if (mDetailAdSpaceMap.isEmpty()) {
            return this;
        }
        AdSpace mAdSpace = mDetailAdSpaceMap.get(type);
        if (mAdSpace == null) {
            return this;
        } else {
            return mAdSpace;
        }
    }

    @Override
    @LayoutRes
    public int getAdLayout(Enum... adDetailType) {
        DebugLog.debugForClass(NSAdSpace.class, "getAdLayout" + " mAdGroup " + mAdGroup + ", mAdServiceType " + mAdServiceType+ ", adDetailType " + Arrays.toString(adDetailType));
        // The skim group only supports the service types listed here. Any other type, such as the
        // banner types, gets -1, so callers must check for that value.
        if (mAdGroup == AdGroup.SKIM) {
            switch (mAdServiceType) {
                case NSADNW:
                    return R.layout.skim_nsadnw_ad; // NSADNWでは、skim_nsadnw_adしかない

                case NSADNW_CAROUSEL:
                    return R.layout.skim_nsadnw_carousel_ad;

                case TABOOLA:
                case TABOOLA_DIRECT_SOLD:
                    return R.layout.skim_taboola_ad;
                case TABOOLA_CAROUSEL:
                    return R.layout.skim_taboola_carousel_ad;

                case ADGENERATION:
                    // Only the first detail type decides the layout. A missing, empty or
                    // non-AdgAdType argument selects the parts layout.
                    if (adDetailType != null && adDetailType.length != 0 && adDetailType[0] instanceof AdGenAdClient.AdgAdType && adDetailType[0] == AdGenAdClient.AdgAdType.ADG_FAN) {
                        return R.layout.skim_adgen_fan_ad; // ADGENERATION/FAN スキム広告レイアウト
                    } else {
                        return R.layout.skim_adgen_parts_ad;
                    }

                case ADMOB_MEDIATION:
                    // Only the first detail type is checked. Anything other than
                    // ADMOB_MEDIATION_FAN selects the plain AdMob skim layout.
                    if (adDetailType != null && adDetailType.length != 0 && adDetailType[0] instanceof AdMobAdClient.AdMobAdType && adDetailType[0] == AdMobAdClient.AdMobAdType.ADMOB_MEDIATION_FAN) {
                        return R.layout.skim_admob_fan_ad; // ADMOB_MEDIATION/FAN スキム広告レイアウト
                    } else {
                        return R.layout.skim_admob_ad;
                    }

                default:
                    return -1;
            }
        } else { // Ad in read
            // Only the first detail type is checked. TEXT gets the same layout with or without
            // FAN, and MENU drops through to the shared switch.
            if (mAdServiceType == AdServiceType.ADGENERATION) {
                boolean isAdgFan;
                if (adDetailType != null && adDetailType.length != 0 && adDetailType[0] instanceof AdGenAdClient.AdgAdType && adDetailType[0] == AdGenAdClient.AdgAdType.ADG_FAN) {
                    isAdgFan = true;
                } else {
                    isAdgFan = false;
                }
                switch (mAdGroup) {
                    case RECTANGLE:
                    case IN_ARTICLE: // レイアウトはRECTANGLEと同じ
                    case BELOW_ARTICLE: // BELOW_ARTICLEも同様
                        return isAdgFan ? R.layout.read_rectangle_ad_adgen_fan : R.layout.read_rectangle_ad;
                    case TEXT:
                        return R.layout.read_text_ad;
                    case RELATED:
                        return isAdgFan ? R.layout.read_related_ad_adgen_fan : R.layout.read_related_ad_adgen_parts;
                    case SAME_CATEGORY:
                        return isAdgFan ? R.layout.read_same_category_ad_adgen_fan : R.layout.read_same_category_ad_adgen_parts;
                    default:
                        break;
                }
            }
            // The FAN layouts are tried first. A FAN request for a group they don't cover falls
            // through to the plain AdMob layouts.
            if (mAdServiceType == AdServiceType.ADMOB_MEDIATION) {
                if (adDetailType != null && adDetailType.length != 0 && adDetailType[0] instanceof AdMobAdClient.AdMobAdType && adDetailType[0] == AdMobAdClient.AdMobAdType.ADMOB_MEDIATION_FAN) {
                    switch (mAdGroup) {
                        case RECTANGLE:
                        case IN_ARTICLE: // レイアウトはRECTANGLEと同じ
                        case BELOW_ARTICLE: // BELOW_ARTICLEも同様
                            return R.layout.read_rectangle_ad_admob_fan;
                        case TEXT:
                            return R.layout.read_text_ad; // デフォと同じ
                        case RELATED:
                            return R.layout.read_related_ad_admob_fan;
                        case SAME_CATEGORY:
                            return R.layout.read_same_category_ad_admob_fan;
                        default:
                            break;
                    }
                }
                switch (mAdGroup) {
                    case RECTANGLE:
                    case IN_ARTICLE: // レイアウトはRECTANGLEと同じ
                    case BELOW_ARTICLE: // BELOW_ARTICLEも同様
                        return R.layout.read_rectangle_ad_admob;
                    case TEXT:
                        return R.layout.read_text_ad_admob;
                    case RELATED:
                        return R.layout.read_related_ad_admob;
                    case SAME_CATEGORY:
                        return R.layout.read_same_category_ad_admob;
                    default:
                        break;
                }
            }

            if (mAdServiceType == AdServiceType.NSADNW) {
                switch (mAdGroup) {
                    case RECTANGLE:
                    case IN_ARTICLE: // レイアウトはRECTANGLEと同じ
                    case BELOW_ARTICLE: // BELOW_ARTICLEも同様
                        return R.layout.read_rectangle_ad_nsadnw;
                    case TEXT:
                        return R.layout.read_text_ad_nsadnw;
                    case RELATED:
                        return R.layout.read_related_ad_nsadnw;
                    case SAME_CATEGORY:
                        return R.layout.read_same_category_ad_nsadnw;
                    default:
                        break;
                }
            }

            // Shared fallback for read groups of service types not handled above. RELATED,
            // SAME_CATEGORY and MENU have no shared layout and end in -1.
            switch (mAdGroup) {
                case RECTANGLE:
                case IN_ARTICLE: // レイアウトはRECTANGLEと同じ
                case BELOW_ARTICLE: // BELOW_ARTICLEも同様
                    return R.layout.read_rectangle_ad;
                case TEXT:
                    return R.layout.read_text_ad;
                default:
                    DebugLog.debugForClass(NSAdSpace.class, "getAdLayout error");
                    return -1;
            }
        }
    }

    @Override
    public String getSpaceId() {
        return mSpaceId;
    }

    /**
     * False for SKIM and MENU, and true for every in-read group.
     */
    public boolean isReadFormat() {
        return mAdGroup.isRead;
    }

    public boolean isSkimFormat() {
        return mAdGroup == AdGroup.SKIM;
    }

    public boolean isRectangleFormat() {
        return mAdGroup == AdGroup.RECTANGLE;
    }

    public boolean isTextFormat() {
        return mAdGroup == AdGroup.TEXT;
    }

    /**
     * Carousel is decided by service type alone, so it can be true whatever the group is.
     */
    public boolean isCarouselFormat() {
        return mAdServiceType == AdServiceType.TABOOLA_CAROUSEL || mAdServiceType == AdServiceType.NSADNW_CAROUSEL;
    }

    public boolean isReadRelatedFormat() {
        return mAdGroup == AdGroup.RELATED;
    }

    public boolean isReadSameCategoryFormat() {
        return mAdGroup == AdGroup.SAME_CATEGORY;
    }

    public boolean isInArticleFormat() {
        return mAdGroup == AdGroup.IN_ARTICLE;
    }

    public boolean isBelowArticleFormat() {
        return mAdGroup == AdGroup.BELOW_ARTICLE;
    }
}
