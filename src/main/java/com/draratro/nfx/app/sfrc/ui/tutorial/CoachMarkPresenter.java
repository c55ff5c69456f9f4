package com.draratro.nfx.app.sfrc.ui.tutorial;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import app.activitylog.tasks.ActivityLogManager;

/**
 * Shows one coach mark (built by its {@link CoachMarkFactory}) once: after it was shown, show()
 * does nothing until {@link #setForceShow(boolean)} asks for it again (TutorialManager.showAllCoachMarks).
 * Whether it was shown is kept per factory id in the "coach_mark" preferences file.
 */
public abstract class CoachMarkPresenter {
    private static final String PREFS = "coach_mark";
    private static final String KEY_SHOWN = "shown_";

    protected final TutorialManager manager;
    protected final NewsSuitePreferences preferences;
    protected final ActivityLogManager activityLogger;
    protected final CoachMarkFactory factory;
    private boolean forceShow;
    private CoachMarkView view;

    protected CoachMarkPresenter(@NonNull TutorialManager manager, @NonNull NewsSuitePreferences preferences,
                                 @NonNull ActivityLogManager activityLogger, @NonNull CoachMarkFactory factory) {
        this.manager = manager;
        this.preferences = preferences;
        this.activityLogger = activityLogger;
        this.factory = factory;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    /** True when this coach mark was shown before (and is not asked again). */
    public boolean isShown(@NonNull Context context) {
        return !forceShow && prefs(context).getBoolean(KEY_SHOWN + factory.getId(), false);
    }

    /** Whether the page at position wants this coach mark; all pages by default. */
    protected boolean isTarget(int position) {
        return true;
    }

    /**
     * Shows the coach mark at (x, y) from the window's top-left, width and height as given.
     * Returns false when it was shown before or the page does not want it.
     */
    public boolean show(@NonNull Context context, int x, int y, int width, int height, int position) {
        if (isShown(context) || !isTarget(position)) {
            return false;
        }
        dismiss();
        view = factory.create(context);
        view.setWidth(width);
        view.setHeight(height);
        view.showAtLocation(Gravity.TOP | Gravity.START, x, y);
        prefs(context).edit().putBoolean(KEY_SHOWN + factory.getId(), true).apply();
        forceShow = false;
        return true;
    }

    public boolean isShowing() {
        return view != null && view.isShowing();
    }

    public void dismiss() {
        if (view != null && view.isShowing()) {
            view.dismiss();
        }
        view = null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
