package com.draratro.nfx.app.sfrc.ui.tutorial;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import app.activitylog.tasks.ActivityLogManager;

/** The "switch with the bottom navigation" coach mark of the pager host. */
public class SwitchBottomNaviCoachMarkPresenter extends CoachMarkPresenter {
    public SwitchBottomNaviCoachMarkPresenter(@NonNull TutorialManager manager, @NonNull NewsSuitePreferences preferences,
                                              @NonNull ActivityLogManager activityLogger, @NonNull CoachMarkFactory factory) {
        super(manager, preferences, activityLogger, factory);
    }
}
