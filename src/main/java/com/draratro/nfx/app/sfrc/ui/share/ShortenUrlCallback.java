package com.draratro.nfx.app.sfrc.ui.share;

import com.draratro.nfx.app.sfrc.util.HttpRequestHelper;

/**
 * The shortened form of one link. Once every link of the round has answered, the links of the
 * text are replaced.
 */
class ShortenUrlCallback implements HttpRequestHelper.Callback {

    private final ComposerActivity activity;
    private final String link;

    ShortenUrlCallback(ComposerActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onResponse(int status, String body) {
        if (activity.isFinishing()) {
            return;
        }
        activity.urlMap.put(link, body == null ? null : body.trim());
        activity.urlCount--;
        if (activity.urlCount <= 0) {
            ComposerActivity.setUpdatingText(activity);
            ComposerActivity.replaceUrls(activity, activity.urlMap);
            activity.urlMap.clear();
        }
    }
}
