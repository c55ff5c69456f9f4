/*
 * Records the user's choice from a switch on the welcome screen: checked stores USER_ON, unchecked
 * USER_OFF, in the fragment's initialPushSetting.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.widget.CompoundButton;

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo;
import com.draratro.nfx.app.sfrc.common.InitialPushSetting;

public final class PushSettingListener implements CompoundButton.OnCheckedChangeListener {

    public final WelcomeFragment fragment;

    public PushSettingListener(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ScreenInfo screenInfo = WelcomeFragment.currentScreenInfo;
        InitialPushSetting setting = isChecked ? InitialPushSetting.USER_ON : InitialPushSetting.USER_OFF;
        // Only the fragment field changes here; nothing is saved.
        this.fragment.initialPushSetting = setting;
    }
}
