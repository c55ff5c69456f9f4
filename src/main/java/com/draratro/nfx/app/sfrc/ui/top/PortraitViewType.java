/*
 * Enumerates the portrait headline row kinds, each pairing a view-type id, a content type that
 * decides which child views and text sources the adapter binds, a layout to inflate, and a set of
 * visual effects.
 */
package com.draratro.nfx.app.sfrc.ui.top;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.common.ServiceType.ContentType;

import java.util.EnumSet;

enum PortraitViewType implements ItemViewType {
    ALL_NEWS(7, ContentType.NEWS, R.layout.top_layout_item_all_news, EnumSet.noneOf(Effect.class)),
    RSS(8, ContentType.NEWS, R.layout.top_layout_item_rss, EnumSet.noneOf(Effect.class)),
    RSS_SMALL_IMAGE(9, ContentType.NEWS, R.layout.top_layout_item_rss_small_image, EnumSet.of(Effect.COLOR_EXTRACT_PANEL)),
    RSS_LARGE_IMAGE(10, ContentType.NEWS, R.layout.top_layout_item_rss_large_image, EnumSet.of(Effect.ON_SCROLL_FADE, Effect.COLOR_EXTRACT_TEXT_BACKGROUND)),
    YOUTUBE(11, ContentType.VIDEO, R.layout.top_layout_item_youtube, EnumSet.of(Effect.ON_SCROLL_FADE, Effect.COLOR_EXTRACT_TEXT_BACKGROUND)),
    SNS(12, ContentType.SNS, R.layout.top_layout_item_sns, EnumSet.noneOf(Effect.class)),
    SNS_SMALL_IMAGE(13, ContentType.SNS, R.layout.top_layout_item_sns_small_image, EnumSet.of(Effect.COLOR_EXTRACT_PANEL)),
    SNS_LARGE_IMAGE(14, ContentType.SNS, R.layout.top_layout_item_sns_large_image, EnumSet.of(Effect.ON_SCROLL_FADE, Effect.COLOR_EXTRACT_TEXT_BACKGROUND)),
    /**
     * Inflates the same layout as SNS_LARGE_IMAGE but with no effects; the adapter reuses a row
     * only when the cached holder's type matches, so rows of these two types are never swapped for
     * each other.
     */
    SNS_XL_IMAGE_A(15, ContentType.SNS, R.layout.top_layout_item_sns_large_image, EnumSet.noneOf(Effect.class)),
    SNS_XL_IMAGE_B(16, ContentType.SNS, R.layout.top_layout_item_sns_xl_image_b, EnumSet.noneOf(Effect.class)),
    ;

    private final int id;
    private final ContentType contentType;
    final int layoutResId;
    /**
     * Fixed at construction; no constant enables both color-extract effects, so at most one of
     * them drives the image callback.
     */
    private final EnumSet<Effect> effectSet;

    private PortraitViewType(final int id, final ContentType contentType,
            final int layoutResId, final EnumSet<Effect> effectSet) {
        this.id = id;
        this.contentType = contentType;
        this.layoutResId = layoutResId;
        this.effectSet = effectSet;
    }

    @Override
    public int getId() {
        return id;
    }

    final ContentType getContentType() {
        return contentType;
    }

    final boolean hasEffect(final Effect effect) {
        return effectSet.contains(effect);
    }
}
