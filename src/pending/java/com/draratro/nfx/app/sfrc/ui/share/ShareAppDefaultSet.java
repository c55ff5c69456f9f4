package com.draratro.nfx.app.sfrc.ui.share;

import android.content.Context;

import com.draratro.nfx.app.sfrc.SocialifeApplication;

import java.util.ArrayList;

/**
 * デフォルトの共有先を定義しているクラス
 *
 */
public enum ShareAppDefaultSet {
    /**
     * The fourth argument is the action-bar default, and here it repeats the first target.
     */
    VK_SET(
        MajorShareApp.VKONTAKE,
        MajorShareApp.FACEBOOK,
        MajorShareApp.TWITTER,
        MajorShareApp.VKONTAKE
    ),

    JPN_SET(
        MajorShareApp.FACEBOOK,
        MajorShareApp.TWITTER,
        MajorShareApp.LINE,
        MajorShareApp.TWITTER
    ),

    OTHER_SET(
        MajorShareApp.FACEBOOK,
        MajorShareApp.TWITTER,
        MajorShareApp.GOOGLEPLUS,
        MajorShareApp.FACEBOOK
    );

    private final ArrayList<MajorShareApp> mReadShareApps;
    private final MajorShareApp mActionBarDefaultShareApp;

    ShareAppDefaultSet(MajorShareApp readSettingsFirst,
                       MajorShareApp readSettingsSecond,
                       MajorShareApp readSettingsThird,
                       MajorShareApp actionBarDefault) {
        // The list always holds exactly three entries, in the order given.
        mReadShareApps = new ArrayList<MajorShareApp>();
        mReadShareApps.add(readSettingsFirst);
        mReadShareApps.add(readSettingsSecond);
        mReadShareApps.add(readSettingsThird);
        mActionBarDefaultShareApp = actionBarDefault;
    }

    public static Boolean containInAvailableMajorShareApp(Context context, String packageName) {
        Boolean existency = false;
        for (MajorShareApp majorShareApp : getShareAppDefaultSet(context).getReadShareApps()) {
            // A null packageName never matches, so in that case the result is false.
            if (!majorShareApp.getPackageName().equals(packageName)) {
                continue;
            }
            existency = true;
            break;
        }
        return existency;
    }

    public static ShareAppDefaultSet getShareAppDefaultSet(Context context) {
        SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
        String deviceCarrierName = app.getCommonComponent().getShareSetName();
        ShareAppDefaultSet defaultSet;
        // The literal is on the left of equals, so a null name falls through to OTHER_SET. Any
        // name other than the two listed does too.
        if ("vk_set".equals(deviceCarrierName)) {
            defaultSet = VK_SET;
        } else if ("jp_set".equals(deviceCarrierName)) {
            defaultSet = JPN_SET;
        } else {
            defaultSet = OTHER_SET;
        }
        return defaultSet;
    }

    public MajorShareApp getActionBarDefaultShareApp() {
        return mActionBarDefaultShareApp;
    }

    public ArrayList<MajorShareApp> getReadShareApps() {
        // Returns the constant's own list, so a caller's edits persist for every later caller.
        return mReadShareApps;
    }
}
