package com.draratro.nfx.app.sfrc.ui.tutorial;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import app.activitylog.tasks.ActivityLogManager;

/** The "swipe back to the list" coach mark of the read screen. */
public class SwipeBackCoachMarkPresenter extends CoachMarkPresenter {
    public SwipeBackCoachMarkPresenter(@NonNull TutorialManager manager, @NonNull NewsSuitePreferences preferences,
                                       @NonNull ActivityLogManager activityLogger, @NonNull CoachMarkFactory factory) {
        super(manager, preferences, activityLogger, factory);
    }
}
