package com.draratro.nfx.app.sfrc.ui.init;

import android.content.Context;

import com.draratro.nfx.app.sfrc.R;

/**
 * The pages of the first-start introduction: the first page is bundled (image and title); the
 * other four are images the content server keeps per locale.
 */
final class OobeResources {

    private OobeResources() {
    }

    static int getFirstImage() {
        return R.mipmap.ic_app_newssuite;
    }

    static int getFirstTitle(boolean japanese) {
        return japanese ? R.string.legacy_oobe_first_title_ja : R.string.legacy_oobe_first_title;
    }

    /** The image of page 1..4 for the locale, e.g. ".../oobe/ja_JP/2.png". */
    static String getImageUrl(int position, String locale) {
        Context context = com.draratro.nfx.app.sfrc.SocialifeApplication.peek();
        String baseUrl = context == null ? "" : context.getString(R.string.legacy_scp_base_url);
        return baseUrl + "oobe/" + locale + "/" + position + ".png";
    }
}
