/*
 * Describes each row kind a skim list can show: its layout resource, the logging value for a shown
 * post, the color and parallax effects, whether it is a big header, the isRssLayout flag and the
 * image proxy size. Three constructors chain, so short entries fall back to no effects,
 * isBigHeader false and ImageProxyType.NA. fromOrdinal turns a stored int back into a constant, so
 * the declaration order of the constants carries meaning.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import androidx.annotation.LayoutRes;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ImageProxyType;
import com.draratro.nfx.app.sfrc.ui.skim.SkimColorEffector.ColorEffect;
import com.draratro.nfx.app.sfrc.ui.skim.SkimParallaxEffector.ParallaxEffect;

public enum SkimLayoutType {

    /**
     * POST_TEXT and NOTIFICATION_POST_TEXT share one layout resource and differ only in the
     * logging value, so a layout id does not identify a single constant; the image and big header
     * pairs work the same way.
     */
    POST_TEXT(R.layout.skim_post_text, LogParam.ShowSkimPostLayout.POST_TEXT, true),
    POST_IMAGE(R.layout.skim_post_image, LogParam.ShowSkimPostLayout.POST_IMAGE, ColorEffect.NONE, ParallaxEffect.NONE, false, true, ImageProxyType.SMALL),
    POST_IMAGE_TABOOLA(R.layout.skim_post_image_taboola, LogParam.ShowSkimPostLayout.POST_IMAGE, ColorEffect.NONE, ParallaxEffect.NONE, false, true, ImageProxyType.SMALL),

    /**
     * The big header entries use the seven-argument constructor with isBigHeader true and LARGE
     * images; the unofficial one differs only in using the non-transparent picked color square
     * background.
     */
    POST_BIG_HEADER(R.layout.skim_post_big_header, LogParam.ShowSkimPostLayout.POST_BIG_HEADER, ColorEffect.PICKED_COLOR_SQUARE_BACKGROUND_TRANSPARENT, ParallaxEffect.IMAGE_PARALLAX, true, true, ImageProxyType.LARGE),
    POST_BIG_HEADER_TABOOLA(R.layout.skim_post_big_header_taboola, LogParam.ShowSkimPostLayout.POST_BIG_HEADER, ColorEffect.PICKED_COLOR_SQUARE_BACKGROUND_TRANSPARENT, ParallaxEffect.IMAGE_PARALLAX, true, true, ImageProxyType.LARGE),
    POST_BIG_HEADER_UNOFFICIAL(R.layout.skim_post_big_header_unofficial, LogParam.ShowSkimPostLayout.POST_BIG_HEADER, ColorEffect.PICKED_COLOR_SQUARE_BACKGROUND_NON_TRANSPARENT, ParallaxEffect.IMAGE_PARALLAX, true, true, ImageProxyType.LARGE),

    /**
     * Rows logged as NOT_POST pass false for isRssLayout and, through the short constructor, get
     * no effects and the NA proxy type.
     */
    AD(R.layout.skim_ad_frame, LogParam.ShowSkimPostLayout.NOT_POST, false),
    FOOTER(R.layout.skim_footer, LogParam.ShowSkimPostLayout.NOT_POST, false),
    EXTRA_PUSH(R.layout.skim_extra_push, LogParam.ShowSkimPostLayout.NOT_POST, false),
    RANKING_HEADER(R.layout.ranking_category_header, LogParam.ShowSkimPostLayout.NOT_POST, false),
    RANKING_FOOTER(R.layout.ranking_category_footer, LogParam.ShowSkimPostLayout.NOT_POST, false),
    KEYWORD_SEARCH(R.layout.skim_keyword_search_icon_base, LogParam.ShowSkimPostLayout.NOT_POST, false),
    FOR_YOU_CAROUSEL(R.layout.skim_for_you_carousel_base, LogParam.ShowSkimPostLayout.NOT_POST, false),
    BOOKMARK_POST(R.layout.bookmark_post, LogParam.ShowSkimPostLayout.POST_BOOKMARK, ColorEffect.PICKED_COLOR_SQUARE_BACKGROUND_TRANSPARENT, ParallaxEffect.IMAGE_PARALLAX, false, true, ImageProxyType.SMALL),

    NOTIFICATION_POST_TEXT(R.layout.skim_post_text, LogParam.ShowSkimPostLayout.POST_TEXT_NOTIFICATION, true),
    NOTIFICATION_POST_IMAGE(R.layout.skim_post_image, LogParam.ShowSkimPostLayout.POST_IMAGE_NOTIFICATION, ColorEffect.NONE, ParallaxEffect.NONE, false, true, ImageProxyType.SMALL),
    NOTIFICATION_POST_BIG_HEADER(R.layout.skim_post_big_header, LogParam.ShowSkimPostLayout.POST_BIG_HEADER_NOTIFICATION, ColorEffect.PICKED_COLOR_SQUARE_BACKGROUND_TRANSPARENT, ParallaxEffect.IMAGE_PARALLAX, true, true, ImageProxyType.LARGE),
    NOTIFICATION_POST_GRID(R.layout.notification_view_post_grid, LogParam.ShowSkimPostLayout.POST_GRID_NOTIFICATION, true),

    THEME(R.layout.skim_theme_base, LogParam.ShowSkimPostLayout.NOT_POST, false),

    /**
     * Inserting a constant before existing ones shifts the ordinal of every later one, which
     * changes what fromOrdinal returns for a given int.
     */
    ;

    static final int FOR_YOU_CAROUSEL_VIEW_TYPE_OFFSET = 2000;
    static final int AD_VIEW_TYPE_OFFSET = 1000;

    @LayoutRes
    public final int layoutResId;

    public final LogParam.ShowSkimPostLayout showSkimPostLayout;

    final ColorEffect colorEffect;

    final ParallaxEffect parallaxEffect;

    public final boolean isBigHeader;

    final boolean isRssLayout;

    public final ImageProxyType imageProxyType;

    /**
     * Returns null instead of throwing for an out-of-range value: with 19 constants,
     * fromOrdinal(-1) and fromOrdinal(19) both give null, while fromOrdinal(0) gives POST_TEXT.
     */
    public static SkimLayoutType fromOrdinal(int ordinal) {
        if (ordinal < 0 || SkimLayoutType.values().length <= ordinal) {
            return null;
        }
        return SkimLayoutType.values()[ordinal];
    }

    public LogParam.ShowSkimPostLayout getShowSkimPostLayout() {
        return showSkimPostLayout;
    }

    /**
     * Used by rows without effects; passes ColorEffect.NONE and ParallaxEffect.NONE on to the
     * five-argument form.
     */
    SkimLayoutType(int layoutResId, LogParam.ShowSkimPostLayout layout, boolean isRssLayout) {
        this(layoutResId, layout, ColorEffect.NONE, ParallaxEffect.NONE, isRssLayout);
    }

    /**
     * Fills in isBigHeader false and ImageProxyType.NA, so only the seven-argument form can mark a
     * big header or ask for an image size.
     */
    SkimLayoutType(int layoutResId, LogParam.ShowSkimPostLayout layout, ColorEffect colorEffect, ParallaxEffect parallaxEffect, boolean isRssLayout) {
        this(layoutResId, layout, colorEffect, parallaxEffect, false, isRssLayout, ImageProxyType.NA);
    }
    SkimLayoutType(int layoutResId, LogParam.ShowSkimPostLayout layout, ColorEffect colorEffect, ParallaxEffect parallaxEffect, boolean isBigHeader, boolean isRssLayout, ImageProxyType imageProxyType) {
        this.layoutResId = layoutResId;
        this.showSkimPostLayout = layout;
        this.colorEffect = colorEffect;
        this.parallaxEffect = parallaxEffect;
        this.isBigHeader = isBigHeader;
        this.isRssLayout = isRssLayout;
        this.imageProxyType = imageProxyType;
    }
}
