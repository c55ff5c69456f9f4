/*
 * Lists the share targets the app knows by package name. Each has an optional explicit activity
 * class, name and icon resource ids, and logging values. A lookup map from package name to
 * constant is filled once in the static initializer, and get falls back to UNKNOWN for any name
 * not in it. The instance getters resolve resources against a caller's Context or Resources, and
 * getShareAppData bundles the name, icon, package and class into a ShareAppData.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import java.util.HashMap;

public enum MajorShareApp {

    FACEBOOK("com.facebook.katana", null, R.string.common_facebook, R.drawable.ico_action_share_facebook, LogParam.SharePostFrom.SHARE_FACEBOOK, ActionLog.TAP_SHARE_LIST_FACEBOOK),
    TWITTER("com.twitter.android", "com.twitter.android.composer.ComposerShareActivity", R.string.common_twitter, R.drawable.ico_action_share_twitter, LogParam.SharePostFrom.SHARE_TWITTER, ActionLog.TAP_SHARE_LIST_TWITTER),
    LINE("jp.naver.line.android", null, R.string.common_line, R.drawable.ico_action_share_line, LogParam.SharePostFrom.SHARE_LINE, ActionLog.TAP_SHARE_LIST_LINE),
    GOOGLEPLUS("com.google.android.apps.plus", null, R.string.common_googleplus, R.drawable.ico_action_share_googleplus, LogParam.SharePostFrom.SHARE_GOOGLEPLUS, ActionLog.TAP_SHARE_LIST_GOOGLEPLUS),
    VKONTAKE("com.vkontakte.android", null, R.string.common_vkontakte, R.drawable.ico_action_share_vk, LogParam.SharePostFrom.SHARE_VKONTAKTE, ActionLog.TAP_SHARE_LIST_VKONTAKTE),
    /**
     * Every field is null here, so the service name resolves to an empty string and the icon to
     * null.
     */
    UNKNOWN(null, null, null, null, null, null);

    private final String mPackageName;
    private final String mClassName;
    private final Integer mServiceNameResId;
    private final Integer mShareIconIdResId;
    private final ActionLog mShareListAction;
    private final LogParam.SharePostFrom mShareFrom;

    /**
     * The resource ids are boxed Integers so that UNKNOWN can hold null.
     */
    MajorShareApp(String packageName, String className, Integer id, Integer drawable, LogParam.SharePostFrom from, ActionLog action) {
        mPackageName = packageName;
        mClassName = className;
        mServiceNameResId = id;
        mShareIconIdResId = drawable;
        mShareFrom = from;
        mShareListAction = action;
    }

    static public MajorShareApp get(String packageName) {
        // UNKNOWN's null package name is itself a key in the map, so get(null) also returns
        // UNKNOWN.
        MajorShareApp app = appByPackageName.get(packageName);
        return app != null ? app : UNKNOWN;
    }

    public static Drawable getShareIcon(String packageName, Resources resources) {
        return get(packageName).getShareIcon(resources);
    }

    public String getClassName() {
        return mClassName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getServiceName(Context context) {
        // Returns an empty string rather than null when there is no context or the resource id is
        // null or 0.
        return (context != null && mServiceNameResId != null && mServiceNameResId != 0) ? context.getString(mServiceNameResId) : "";
    }

    public ShareAppData getShareAppData(Context context) {
        // Unlike getServiceName, this dereferences context directly, so a null context throws a
        // NullPointerException.
        return ShareAppData.create(getServiceName(context), getShareIcon(context.getResources()), getPackageName(), getClassName());
    }

    public LogParam.SharePostFrom getShareFrom() {
        return mShareFrom;
    }

    public ActionLog getShareListAction() {
        return mShareListAction;
    }

    public Drawable getShareIcon(Resources resources) {
        return (resources == null || mShareIconIdResId == null) ? null : ResourcesCompat.getDrawable(resources, mShareIconIdResId, null);
    }

    /**
     * Java initializes the constants before this field, so the static block below runs with every
     * constant ready. Each package name appears once, so no entry overwrites another.
     */
    private static final HashMap<String, MajorShareApp> appByPackageName = new HashMap<String, MajorShareApp>();

    static {
        for (MajorShareApp app : MajorShareApp.values()) {
            appByPackageName.put(app.mPackageName, app);
        }
    }
}
