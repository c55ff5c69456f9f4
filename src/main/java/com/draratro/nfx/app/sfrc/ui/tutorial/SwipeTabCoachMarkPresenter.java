package com.draratro.nfx.app.sfrc.ui.tutorial;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import app.activitylog.tasks.ActivityLogManager;

/** The "swipe to the next tab" coach mark of the pager host. */
public class SwipeTabCoachMarkPresenter extends CoachMarkPresenter {
    public SwipeTabCoachMarkPresenter(@NonNull TutorialManager manager, @NonNull NewsSuitePreferences preferences,
                                      @NonNull ActivityLogManager activityLogger, @NonNull CoachMarkFactory factory) {
        super(manager, preferences, activityLogger, factory);
    }
}
