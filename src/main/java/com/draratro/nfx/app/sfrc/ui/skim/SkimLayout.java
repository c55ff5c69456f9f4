/*
 * Lists the skim item layouts for phone and tablet (RSS, SNS, link, video and special entries,
 * plus an empty post and an invalid marker) as a fixed set of enum constants. Each constant binds
 * a weight and an Android layout resource id to eight presentation choices drawn from ParallaxType
 * and the nested SkimLayoutParameter enums, plus a flag for adjusting the main line count. The
 * private constructor sets all of this once per constant, and nothing else in the enum writes to
 * the fields. The methods read values back, derive border, crop-shape and image-parallax answers
 * from the stored ImageType, or pass parallax effect creation to the stored ParallaxType.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.parallax.Effect;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutParameter.BigTextType;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutParameter.FixedColor;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutParameter.IconPickedColor;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutParameter.IconPickedParallax;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutParameter.ImagePickedColor;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutParameter.ImagePickedParallax;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutParameter.ImageType;
import com.draratro.nfx.app.sfrc.ui.skim.ParallaxType;
import com.draratro.nfx.app.sfrc.util.ImageUtil.CropShape;

/**
 * Every constant passes eleven arguments in the constructor's order: weight, layout resource id,
 * ParallaxType, ImageType, ImagePickedColor, ImagePickedParallax, IconPickedColor,
 * IconPickedParallax, FixedColor, BigTextType and the line-adjust flag. The eight enum arguments
 * have distinct types, so a misplaced one fails to compile. The first two are both int, so
 * swapping weight and layout id would compile and quietly give a wrong weight and a wrong layout.
 * Constants that do not use a feature pass that feature's NONE member rather than null.
 */
public enum SkimLayout {
    // レイアウトリスト

    // ----------------------------------------------
    // PHONE SKIM
    // ----------------------------------------------

    /*
     * 【PHONE RSSスキミング】
     */

    /**
     * 画像なし Text
     */
    PHN_RSS_DEFAULT_TEXT (0, R.layout.skim_phone_rss_default_text,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            true),

    /**
     * デフォルト Image
     */
    PHN_RSS_DEFAULT_IMAGE (0, R.layout.skim_phone_rss_default_image,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            true),

    /**
     * デフォルト ハイライト Text
     */
    PHN_RSS_DEFAULT_HIGHLIGHT_TEXT (0, R.layout.skim_phone_rss_default_highlight_text,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.DEFAULT_HIGHLIGHT,
            BigTextType.NONE,
            true),

    /**
     * デフォルト ハイライト Image 画像小
     */
    PHN_RSS_DEFAULT_HIGHLIGHT_IMAGE_S (0, R.layout.skim_phone_rss_default_highlight_image_s,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.DEFAULT_HIGHLIGHT,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            true),

    /**
     * デフォルト ハイライト Image 画像大
     */
    PHN_RSS_DEFAULT_HIGHLIGHT_IMAGE_L (0, R.layout.skim_phone_rss_default_highlight_image_l,
            ParallaxType.COMMON_IMAGE,
            ImageType.BORDER,
            ImagePickedColor.DEFAULT_HIGHLIGHT,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            true),

    /**
     * 簡易 Text
     */
    PHN_RSS_SIMPLE_TEXT (0, R.layout.skim_phone_rss_simple_text,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 簡易 Image
     */
    PHN_RSS_SIMPLE_IMAGE (0, R.layout.skim_phone_rss_simple_image,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 詳細 Text
     */
    PHN_RSS_DETAILED_TEXT (0, R.layout.skim_phone_rss_detailed_text,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.DETAILED,
            BigTextType.NONE,
            false),

    /**
     * 詳細 Image
     */
    PHN_RSS_DETAILED_IMAGE (0, R.layout.skim_phone_rss_detailed_image,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.DETAILED,
            BigTextType.NONE,
            false),

    /**
     * 詳細 ハイライト Text
     */
    PHN_RSS_DETAILED_HIGHLIGHT_TEXT (0, R.layout.skim_phone_rss_detailed_highlight_text,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.DETAILED_HIGHLIGHT,
            BigTextType.NONE,
            false),

    /**
     * 詳細 ハイライト Image 画像小
     */
    PHN_RSS_DETAILED_HIGHLIGHT_IMAGE_S (0, R.layout.skim_phone_rss_detailed_highlight_image_s,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.DETAILED_HIGHLIGHT,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 詳細 ハイライト Image 画像大
     */
    PHN_RSS_DETAILED_HIGHLIGHT_IMAGE_L (0, R.layout.skim_phone_rss_detailed_highlight_image_l,
            ParallaxType.COMMON_IMAGE,
            ImageType.BORDER,
            ImagePickedColor.DETAILED_HIGHLIGHT,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /*
     * 【PHONE SNSスキミング】
     */

    /**
     * 画像なし Text
     */
    PHN_SNS_DEFAULT_TEXT (0, R.layout.skim_phone_sns_default_text,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像なし Text リンク Text
     */
    PHN_SNS_DEFAULT_TEXT_LINK_TEXT (0, R.layout.skim_phone_sns_default_text_link_text,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.LINK_BACKGROUND,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像なし Text リンク Image 画像s
     */
    PHN_SNS_DEFAULT_TEXT_LINK_IMAGE_S (0, R.layout.skim_phone_sns_default_text_link_image_s,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.SNS_LINK,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像なし Text リンク Image 画像大
     */
    PHN_SNS_DEFAULT_TEXT_LINK_IMAGE_L (0, R.layout.skim_phone_sns_default_text_link_image_l,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.SNS_LINK,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * デフォルト Image 画像s
     */
    PHN_SNS_DEFAULT_IMAGE_S (0, R.layout.skim_phone_sns_default_image_s,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * デフォルト Image 画像s リンク Text
     */
    PHN_SNS_DEFAULT_IMAGE_S_LINK_TEXT (0, R.layout.skim_phone_sns_default_image_s_link_image_text,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.LINK_BACKGROUND,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * デフォルト Image 画像s リンク Image 画像s
     */
    PHN_SNS_DEFAULT_IMAGE_S_LINK_IMAGE_S (0, R.layout.skim_phone_sns_default_image_s_link_image_s,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.SNS_LINK,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * デフォルト Image 画像s リンク Image 画像大
     */
    PHN_SNS_DEFAULT_IMAGE_S_LINK_IMAGE_L (0, R.layout.skim_phone_sns_default_image_s_link_image_l,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.SNS_LINK,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * デフォルト Image 画像大
     */
    PHN_SNS_DEFAULT_IMAGE_L (0, R.layout.skim_phone_sns_default_image_l,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * デフォルト Image 画像大 リンク Text
     */
    PHN_SNS_DEFAULT_IMAGE_L_LINK_TEXT (0, R.layout.skim_phone_sns_default_image_l_link_text,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.SNS_LINK,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * デフォルト Image 画像大 リンク Image 画像s
     */
    PHN_SNS_DEFAULT_IMAGE_L_LINK_IMAGE_S (0, R.layout.skim_phone_sns_default_image_l_link_image_s,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.SNS_LINK,
            ImagePickedParallax.NONE,
            IconPickedColor.LINK_BACKGROUND,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /*
     * 【PHONE YouTubeスキミング】
     */

    /**
     * 画像小
     */
    PHN_YOUTUBE_SMALL (0, R.layout.skim_phone_youtube_small,
            ParallaxType.NONE,
            ImageType.NO_CROP,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * ハイライト
     */
    PHN_YOUTUBE_HIGHLIGHT (0, R.layout.skim_phone_youtube_highlight,
            ParallaxType.NONE,
            ImageType.NO_CROP,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    // ----------------------------------------------
    // TAB SKIM
    // ----------------------------------------------

    /*
     * 【TABLET RSSスキミング】
     */

    /**
     * テキスト小 1
     */
    TAB_RSS_TEXT_S_1 (1, R.layout.skim_tab_rss_text_small_1,
            ParallaxType.TAB_RECT1_SMALL,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * テキスト小 2
     */
    TAB_RSS_TEXT_S_2 (1, R.layout.skim_tab_rss_text_small_2,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.BACKGROUND_1,
            BigTextType.RIGHT_BOTTOM_SLASHED,
            false),

    /**
     * テキスト小 3
     */

    TAB_RSS_TEXT_S_3 (1, R.layout.skim_tab_rss_text_small_3,
            ParallaxType.TAB_TEXT,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NORMAL,
            false),

    /**
     * テキスト中 1
     */
    TAB_RSS_TEXT_M_1 (2, R.layout.skim_tab_rss_text_middle_1,
            ParallaxType.TAB_RECT1_MIDDLE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * テキスト中 2
     */
    TAB_RSS_TEXT_M_2 (2, R.layout.skim_tab_rss_text_middle_2,
            ParallaxType.TAB_BORDER_MIDDLE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.TITLE_2,
            BigTextType.NONE,
            false),

    /**
     * テキスト大 1
     */
    TAB_RSS_TEXT_L_1 (0, R.layout.skim_tab_rss_text_large_1,
            ParallaxType.TAB_RECT1_LARGE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * テキスト大 2
     */
    TAB_RSS_TEXT_L_2 (0, R.layout.skim_tab_rss_text_large_2,
            ParallaxType.TAB_BORDER_LARGE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.TITLE_2,
            BigTextType.NONE,
            false),

    /**
     * テキスト大 3
     */
    TAB_RSS_TEXT_L_3 (0, R.layout.skim_tab_rss_text_large_3,
            ParallaxType.TAB_RECT2,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * テキスト大 4
     */
    TAB_RSS_TEXT_L_4 (0, R.layout.skim_tab_rss_text_large_4,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.LONG,
            false),

    /**
     * 画像小 1
     */
    TAB_RSS_IMAGE_S_1 (1, R.layout.skim_tab_rss_image_small_1,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.BACKGROUND_2,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.SLASHED_WITH_PICKED_COLOR_1,
            false),

    /**
     * 画像中 1
     */
    TAB_RSS_IMAGE_M_1 (2, R.layout.skim_tab_rss_image_middle_1,
            ParallaxType.COMMON_IMAGE,
            ImageType.PARALLAX,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像中 2
     */
    TAB_RSS_IMAGE_M_2 (2, R.layout.skim_tab_rss_image_middle_2,
            ParallaxType.TAB_RECT3,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像大 1
     */
    TAB_RSS_IMAGE_L_1 (0, R.layout.skim_tab_rss_image_large_1,
            ParallaxType.COMMON_IMAGE,
            ImageType.PARALLAX,
            ImagePickedColor.BACKGROUND_1,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像大 2
     */
    TAB_RSS_IMAGE_L_2 (0, R.layout.skim_tab_rss_image_large_2,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像大 3
     */
    TAB_RSS_IMAGE_L_3 (0, R.layout.skim_tab_rss_image_large_3,
            ParallaxType.TAB_RECT_IMAGE,
            ImageType.PARALLAX,
            ImagePickedColor.NONE,
            ImagePickedParallax.TARGET_4,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像大 4
     */
    TAB_RSS_IMAGE_L_4 (0, R.layout.skim_tab_rss_image_large_4,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.TARGET_2,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.LONG,
            false),

    /*
     * 【TABLET SNSスキミング】
     */

    /**
     * テキスト小 1
     */
    TAB_SNS_TEXT_S_1 (1, R.layout.skim_tab_sns_text_small_1,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * テキスト小 2
     */
    TAB_SNS_TEXT_S_2 (1, R.layout.skim_tab_sns_text_small_2,
            ParallaxType.TAB_TWICE_RECT,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.BOTTOM_SLASHED,
            false),

    /**
     * テキスト小 3
     */
    TAB_SNS_TEXT_S_3 (1, R.layout.skim_tab_sns_text_small_3,
            ParallaxType.TAB_TWICE_CIRCLE_LEFT_SIDE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * テキスト中 1
     */
    TAB_SNS_TEXT_M_1 (2, R.layout.skim_tab_sns_text_middle_1,
            ParallaxType.TAB_LARGE_CIRCLE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像中 1
     */
    TAB_SNS_IMAGE_M_1 (2, R.layout.skim_tab_sns_image_middle_1,
            ParallaxType.TAB_CIRCLE_IMAGE,
            ImageType.PARALLAX,
            ImagePickedColor.BACKGROUND_1,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像大 1
     */
    TAB_SNS_IMAGE_L_1 (0, R.layout.skim_tab_sns_image_large_1,
            ParallaxType.TAB_CIRCLE_IMAGE,
            ImageType.PARALLAX,
            ImagePickedColor.CIRCLE_1,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像大 2
     */
    TAB_SNS_IMAGE_L_2 (0, R.layout.skim_tab_sns_image_large_2,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像大 3
     */
    TAB_SNS_IMAGE_L_3 (0, R.layout.skim_tab_sns_image_large_3,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.CIRCLE_3,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /*
     * 【TABLET リンク型スキミング】
     */

    /**
     * テキスト小 1
     */
    TAB_LINK_TEXT_S_1 (1, R.layout.skim_tab_link_text_small_1,
            ParallaxType.TAB_TWICE_SLASHED_SQUARE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * テキスト中 1
     */
    TAB_LINK_TEXT_M_1 (2, R.layout.skim_tab_link_text_middle_1,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * テキスト大 2
     */
    TAB_LINK_TEXT_L_2 (0, R.layout.skim_tab_link_text_large_2,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像小 1
     */
    TAB_LINK_IMAGE_S_1 (1, R.layout.skim_tab_link_image_small_1,
            ParallaxType.TAB_TWICE_SLASHED_SQUARE_AND_IMAGE,
            ImageType.PARALLAX,
            ImagePickedColor.NONE,
            ImagePickedParallax.TARGET_TWICE_1,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像中 1
     */
    TAB_LINK_IMAGE_M_1 (2, R.layout.skim_tab_link_image_middle_1,
            ParallaxType.COMMON_IMAGE,
            ImageType.PARALLAX,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像中 2
     */
    TAB_LINK_IMAGE_M_2 (2, R.layout.skim_tab_link_image_middle_2,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.BACKGROUND_3,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.SLASHED_WITH_PICKED_COLOR_2,
            false),

    /**
     * 画像大 1
     */
    TAB_LINK_IMAGE_L_1 (0, R.layout.skim_tab_link_image_large_1,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像大 2
     */
    TAB_LINK_IMAGE_L_2 (0, R.layout.skim_tab_link_image_large_2,
            ParallaxType.TAB_PARALLELOGRAM_1,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.TARGET_3,
            IconPickedColor.NAME_ONLY_1,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像大 3
     */
    TAB_LINK_IMAGE_L_3 (0, R.layout.skim_tab_link_image_large_3,
            ParallaxType.COMMON_IMAGE,
            ImageType.PARALLAX,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /*
     * 【YouTubeスキミング】
     */

    /**
     * サムネイル
     */
    TAB_YOUTUBE (1, R.layout.skim_tab_youtube,
            ParallaxType.NONE,
            ImageType.NO_CROP,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /*
     * 【TABLET 特殊型スキミング】
     */

    /**
     * テキスト小 1
     */
    TAB_SPECIAL_TEXT_S_1 (1, R.layout.skim_tab_special_text_small_1,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * テキスト小 2
     */
    TAB_SPECIAL_TEXT_S_2 (1, R.layout.skim_tab_special_text_small_2,
            ParallaxType.NONE,
            ImageType.NONE,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    /**
     * 画像小 1
     */
    TAB_SPECIAL_IMAGE_S_1 (1, R.layout.skim_tab_special_image_small_1,
            ParallaxType.NONE,
            ImageType.BORDER,
            ImagePickedColor.NONE,
            ImagePickedParallax.NONE,
            IconPickedColor.NONE,
            IconPickedParallax.NONE,
            FixedColor.NONE,
            BigTextType.NONE,
            false),

    // ----------------------------------------------
    // COMMON SKIM(No SKIM)
    // ----------------------------------------------

    /**
     * データ無しスキミング
     */
    EMPTY (0, R.layout.skim_empty_post,
        ParallaxType.NONE,
        ImageType.NONE,
        ImagePickedColor.NONE,
        ImagePickedParallax.NONE,
        IconPickedColor.NONE,
        IconPickedParallax.NONE,
        FixedColor.NONE,
        BigTextType.NONE,
        false),

    // ----------------------------------------------
    // ERROR(Fail to parse....etc)
    // ----------------------------------------------

    /**
     * 無効スキミング
     */
    INVALID (0, 0,
        ParallaxType.NONE,
        ImageType.NONE,
        ImagePickedColor.NONE,
        ImagePickedParallax.NONE,
        IconPickedColor.NONE,
        IconPickedParallax.NONE,
        FixedColor.NONE,
        BigTextType.NONE,
        false),

    /**
     * The lone semicolon closes the constant list, which Java requires before the fields,
     * constructor and methods that follow. The trailing comma after INVALID is legal, so a
     * constant can be added just above this line without editing the previous entry.
     */
    ;

    /**
     * 重み<br>
     * 0:単独存在スキミング
     */
    private final int mWeight;

    /**
     * レイアウトID
     */
    private final int mLayoutId;

    /**
     * 独自パラメータ:パララックス種類
     */
    private ParallaxType mParallaxType;

    /**
     * 独自パラメータ:画像種類
     */
    private ImageType mImageType;

    /**
     * 独自パラメータ:選択された色種類
     */
    private ImagePickedColor mImagePickedColor;

    /**
     * 独自パラメータ:選択された画像パララックス種類
     */
    private ImagePickedParallax mImagePickedParallax;

    /**
     * 独自パラメータ:選択アイコン種類
     */
    private IconPickedColor mIconPickedType;

    /**
     * 独自パラメータ:選択アイコンパララックス種類
     */
    private IconPickedParallax mIconPickedParallax;

    /**
     * 独自パラメータ:固定色種類
     */
    private FixedColor mFixedColorType;

    /**
     * 独自パラメータ:大タイトル種類
     */
    private BigTextType mBigTextType;

    /**
     * メイン行数を調整するかどうか
     */
    private boolean mAdjustMainLineNum;

    /**
     * コンストラクタ
     * @param weight 重み
     * @param layout_id レイアウトID
     * @param parallaxType パララックス種類
     * @param imageType 画像種類
     * @param imagePickedColor 画像色種類
     * @param imagePickedParallax 画像パララックス種類
     * @param iconPickedType アイコン種類
     * @param iconPickedParallax アイコンパララックス種類
     * @param fixedColorType 固定色種類
     * @param bigTextType 大タイトル種類
     * @param adjustMainLineNum メイン行数を調整するか
     */
    private SkimLayout(final int weight,
                       final int layout_id,
                       final ParallaxType parallaxType,
                       final ImageType imageType,
                       final ImagePickedColor imagePickedColor,
                       final ImagePickedParallax imagePickedParallax,
                       final IconPickedColor iconPickedType,
                       final IconPickedParallax iconPickedParallax,
                       final FixedColor fixedColorType,
                       final BigTextType bigTextType,
                       final boolean adjustMainLineNum) {
        // A weight of 0 is what isSolo and getWeight treat as a solo layout. Every phone constant,
        // every tablet constant whose name ends in L, EMPTY and INVALID pass 0. Tablet constants
        // ending in S, and TAB_YOUTUBE, pass 1. Tablet constants ending in M pass 2.
        mWeight = weight;
        // An Android layout resource id from the generated R class, stored unchanged. INVALID
        // passes 0, which the platform never assigns to a real resource, so that constant carries
        // no layout at all.
        mLayoutId = layout_id;
        // This parameter is never interpreted here; it is kept only so getParallaxObject and
        // getParallaxType can hand it out. A constant with ParallaxType.NONE stores NONE like any
        // other value, so what that constant yields as an effect is decided entirely by
        // ParallaxType.
        mParallaxType = parallaxType;
        // Nothing returns the stored image type directly; it is the only input to
        // isNeedImageBorder, getCropShape and isIncludeImageParallax. Because a constant has
        // exactly one ImageType, those three answers are tied to each other. A bordered image is
        // never a parallax image, and a NO_CROP image gets neither a border nor parallax.
        mImageType = imageType;
        // This and the five assignments after it store the picked-colour, picked-parallax, icon,
        // fixed-colour and big-text choices as given. Their getters return them unchanged. These
        // fields are not final, but only this constructor assigns them, so each constant's values
        // stay as declared for the life of the process.
        mImagePickedColor = imagePickedColor;
        mImagePickedParallax = imagePickedParallax;
        mIconPickedType = iconPickedType;
        mIconPickedParallax = iconPickedParallax;
        mFixedColorType = fixedColorType;
        mBigTextType = bigTextType;
        // Only the five PHN_RSS_DEFAULT_ constants pass true. Every other constant passes false,
        // including the simple and detailed phone RSS layouts and all tablet layouts.
        mAdjustMainLineNum = adjustMainLineNum;
    }

    /**
     * 重みを返す。単独存在スキミングならsoloWeightを返す
     * @param soloWeight 単独存在スキミングの重み
     * @return 重み
     */
    final int getWeight(final int soloWeight) {
        // The weight is chosen at call time for solo constants only. Every weight-0 constant
        // reports the caller's soloWeight instead of 0, so where solo layouts fall against the
        // weighted ones depends on the argument. For example, TAB_RSS_TEXT_M_1.getWeight(5)
        // returns 2, while TAB_RSS_TEXT_L_1.getWeight(5) and PHN_YOUTUBE_SMALL.getWeight(5) both
        // return 5.
        return isSolo() ? soloWeight : mWeight;
    }

    /**
     * レイアウトIDを返す
     * @return レイアウトID
     */
    final int getLayoutId() {
        // The id is returned exactly as the constant declared it. For INVALID the result is 0
        // rather than a layout resource.
        return mLayoutId;
    }

    /**
     * 単独存在スキミングならtrue
     * @return true:単独存在スキミング
     */
    final boolean isSolo() {
        // This reads the stored weight directly, so the soloWeight passed to getWeight never
        // changes the answer. All phone constants, the tablet L constants, EMPTY and INVALID are
        // solo. The tablet S and M constants and TAB_YOUTUBE are not.
        return mWeight == 0;
    }

    /**
     * パララックス種類を返す
     * @return パララックス種類
     */
    final ParallaxType getParallaxType() {
        // This returns the same field that getParallaxObject delegates to, so for any constant the
        // type reported here is the one that builds its effect. It is independent of
        // isIncludeImageParallax. PHN_RSS_DEFAULT_HIGHLIGHT_IMAGE_L reports COMMON_IMAGE here, yet
        // its ImageType is BORDER.
        return mParallaxType;
    }

    /**
     * 選択された色種類を返す
     * @return 選択された色種類
     */
    final ImagePickedColor getImagePickedColorType() {
        // NONE means the constant takes no colour from the image. This value does not follow the
        // ImageType. PHN_SNS_DEFAULT_TEXT_LINK_IMAGE_S returns SNS_LINK although its ImageType is
        // NONE, and TAB_RSS_IMAGE_L_1 returns BACKGROUND_1 while its ImageType is PARALLAX.
        return mImagePickedColor;
    }

    /**
     * 選択された画像パララックス種類を返す
     * @return 選択された画像パララックス種類
     */
    final ImagePickedParallax getImagePickedParallaxType() {
        // Only four constants return something other than NONE: TAB_RSS_IMAGE_L_3 (TARGET_4),
        // TAB_RSS_IMAGE_L_4 (TARGET_2), TAB_LINK_IMAGE_S_1 (TARGET_TWICE_1) and TAB_LINK_IMAGE_L_2
        // (TARGET_3). This value is not tied to isIncludeImageParallax. TAB_RSS_IMAGE_L_4 has a
        // BORDER image and ParallaxType.NONE, and TAB_LINK_IMAGE_L_2 has ImageType NONE.
        return mImagePickedParallax;
    }

    /**
     * アイコン種類を返す
     * @return アイコン種類
     */
    final IconPickedColor getIconPickedColorType() {
        // The return type is IconPickedColor, read from mIconPickedType. Besides NONE, only two
        // values occur. LINK_BACKGROUND is used by PHN_SNS_DEFAULT_TEXT_LINK_TEXT,
        // PHN_SNS_DEFAULT_IMAGE_S_LINK_TEXT and PHN_SNS_DEFAULT_IMAGE_L_LINK_IMAGE_S. NAME_ONLY_1
        // is used by TAB_LINK_IMAGE_L_2.
        return mIconPickedType;
    }

    /**
     * アイコンパララックス種類を返す
     * @return アイコンパララックス種類
     */
    final IconPickedParallax getIconPickedParallaxType() {
        // Every constant declared above passes IconPickedParallax.NONE, so this returns NONE for
        // each of them.
        return mIconPickedParallax;
    }

    /**
     * 固定色種類を返す
     * @return 固定色種類
     */
    final FixedColor getFixedColorType() {
        // Highlight layouts split their colour between two parameters. The text variants set it
        // here, as PHN_RSS_DEFAULT_HIGHLIGHT_TEXT does with DEFAULT_HIGHLIGHT. The image variants
        // leave this NONE and carry the same-named value in ImagePickedColor, as
        // PHN_RSS_DEFAULT_HIGHLIGHT_IMAGE_S does. PHN_RSS_DETAILED_TEXT and PHN_RSS_DETAILED_IMAGE
        // both return DETAILED.
        return mFixedColorType;
    }

    /**
     * 大タイトル種類を返す
     * @return 大タイトル種類
     */
    final BigTextType getBigTextType() {
        // Only tablet constants return a value other than NONE here. The two
        // SLASHED_WITH_PICKED_COLOR values are each paired with an image-picked colour:
        // TAB_RSS_IMAGE_S_1 with BACKGROUND_2 and TAB_LINK_IMAGE_M_2 with BACKGROUND_3. LONG
        // appears on both TAB_RSS_TEXT_L_4 and TAB_RSS_IMAGE_L_4.
        return mBigTextType;
    }

    /**
     * メイン行数を調整するならtrue
     * @return true:メイン行数を調整する
     */
    final boolean isAdjustMainLineNum() {
        // The flag is independent of weight and image settings. PHN_RSS_DEFAULT_TEXT, with no
        // image, and PHN_RSS_DEFAULT_HIGHLIGHT_IMAGE_L, with a bordered image and COMMON_IMAGE
        // parallax, both return true.
        return mAdjustMainLineNum;
    }

    /**
     * ボーダーが必要ならtrue
     * @return true:ボーダーが必要
     */
    final boolean isNeedImageBorder() {
        // Only ImageType.BORDER counts. Layouts that show an image with PARALLAX or NO_CROP still
        // get false, for example TAB_RSS_IMAGE_M_1 and PHN_YOUTUBE_SMALL. Whenever this returns
        // true, isIncludeImageParallax returns false for the same constant.
        return mImageType == ImageType.BORDER;
    }

    /**
     * 画像の丸め込み種類を返す
     * @return  丸め込み種類
     */
    final CropShape getCropShape() {
        // The shape is picked in this order: CIRCLE or CIRCLE_PARALLAX give CropShape.CIRCLE,
        // NO_CROP gives CropShape.NONE, and every other type falls through to CropShape.SQUARE.
        // That fall-through covers BORDER, PARALLAX and also ImageType.NONE. So PHN_YOUTUBE_SMALL
        // yields NONE, TAB_SNS_IMAGE_L_1 (PARALLAX) yields SQUARE, and even the image-less
        // PHN_RSS_DEFAULT_TEXT yields SQUARE.
        return ( mImageType == ImageType.CIRCLE || mImageType == ImageType.CIRCLE_PARALLAX ) ? CropShape.CIRCLE :
                             mImageType == ImageType.NO_CROP ? CropShape.NONE :
                             CropShape.SQUARE;
    }

    /**
     * 画像パララックスが有効ならtrue
     * @return 画像パララックスが有効 : true
     */
    final boolean isIncludeImageParallax() {
        // Only the image type is consulted, never the ParallaxType. So
        // PHN_RSS_DEFAULT_HIGHLIGHT_IMAGE_L returns false despite its COMMON_IMAGE parallax, while
        // TAB_RSS_IMAGE_M_1 returns true. Among the constants, every PARALLAX image comes with
        // COMMON_IMAGE, TAB_RECT_IMAGE, TAB_CIRCLE_IMAGE or TAB_TWICE_SLASHED_SQUARE_AND_IMAGE as
        // its ParallaxType.
        return mImageType == ImageType.PARALLAX || mImageType == ImageType.CIRCLE_PARALLAX;
    }

    /**
     * パララックスオブジェクトを生成して返す
     * @param parallaxTarget パララックスターゲット
     * @param targetColor 対象色
     * @param length サイズ大
     * @param width サイズ小
     * @return パララックスオブジェクト
     */
    final Effect getParallaxObject(final ParallaxTarget parallaxTarget, final String targetColor, final int length, final int width) {
        // All four arguments go to the stored ParallaxType exactly as given, with no checks or
        // defaults here. Whether an effect is produced, including for constants holding
        // ParallaxType.NONE, is decided there. Two constants with the same ParallaxType, such as
        // TAB_RSS_IMAGE_M_1 and TAB_LINK_IMAGE_M_1, therefore get the same result for the same
        // arguments.
        return mParallaxType.getParallaxObject(parallaxTarget, targetColor, length, width);
    }
}
