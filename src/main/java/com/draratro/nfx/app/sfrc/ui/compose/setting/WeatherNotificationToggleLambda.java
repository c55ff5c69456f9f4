/*
 * Handles boolean toggles for two weather notification switches and, through the four-argument
 * constructor, the user log switch. Cases 0 and 1 store the value in the shared state, persist
 * what the state then holds under a per-case key and launch a coroutine from the Strapi executor.
 * Case 2 uses the Object-typed fields as a logger and a second state. Turning it on only stores a
 * string in enabledState; turning it off logs a tap, sets the second state to false and writes
 * false to the preference. The constructor must match the case, or the casts in invoke would throw
 * ClassCastException.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting;

import androidx.compose.runtime.d0_2;

import com.draratro.nfx.app.sfrc.AppPreferences;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor;

import app.activitylog.tasks.ActivityLogManager;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
public final class WeatherNotificationToggleLambda implements Function1 {

    /**
     * The four-argument constructor fixes this at 2. The five-argument constructor should be given
     * 0 or 1, since any other value reaches the default branch with a scope and executor in the
     * Object fields.
     */
    public final int $caseIndex;

    public final AppPreferences preferences;

    /** The coroutine scope for cases 0 and 1, the activity log manager for case 2. */
    public final Object scopeOrLogger;

    /**
     * In case 2 this receives a String rather than a Boolean when the switch is turned on.
     */
    public final d0_2 enabledState;

    /** The Strapi executor for cases 0 and 1, the user log enabled state for case 2. */
    public final Object strApiOrState;

    /**
     * Stores the scope and executor in the shared Object fields. Cases 0 and 1 cast them back to
     * CoroutineScope and StrapiApiExecutor.
     */
    public WeatherNotificationToggleLambda(AppPreferences preferences, CoroutineScope scope, d0_2 enabledState, StrapiApiExecutor strApi, int $caseIndex) {
        this.$caseIndex = $caseIndex;
        this.preferences = preferences;
        this.scopeOrLogger = scope;
        this.enabledState = enabledState;
        this.strApiOrState = strApi;
    }

    public WeatherNotificationToggleLambda(ActivityLogManager eventLogger, AppPreferences preferences, d0_2 enabledState, d0_2 strApiState) {
        this.$caseIndex = 2;
        this.scopeOrLogger = eventLogger;
        this.preferences = preferences;
        this.enabledState = enabledState;
        this.strApiOrState = strApiState;
    }

    @Override
    public final Object invoke(final Object p1) {
        // A null argument passes this cast. In case 2 it throws at the if test; in cases 0 and 1
        // it throws only at the unboxing of the state read, and only when preferences is non-null.
        Boolean value = (Boolean) p1;
        switch ($caseIndex) {
            case 0: {
                enabledState.setValue(value);
                if (preferences != null) {
                    boolean enabled = (Boolean) enabledState.getValue();
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST, enabled);
                }
                kotlin.jvm.functions.Function2 block = PostUserInfoItem1Kt.postUserInfoItem1Block((StrapiApiExecutor) strApiOrState);
                BuildersKt.launch((CoroutineScope) scopeOrLogger, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                return Unit.INSTANCE;
            }
            case 1: {
                enabledState.setValue(value);
                if (preferences != null) {
                    boolean enabled = (Boolean) enabledState.getValue();
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_SECOND, enabled);
                }
                // Same steps as case 0, but with the SECOND key and the item-2 block.
                kotlin.jvm.functions.Function2 block = PostUserInfoItem2Kt.postUserInfoItem2Block((StrapiApiExecutor) strApiOrState);
                BuildersKt.launch((CoroutineScope) scopeOrLogger, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                return Unit.INSTANCE;
            }
            default:
                if (value) {
                    // Turning the switch on writes nothing persistent: it only puts this string
                    // into enabledState and leaves the second state and KEY_USER_LOG_ENABLED
                    // untouched.
                    enabledState.setValue("dialog_upload_history");
                } else {
                    ActivityLogManager eventLogger = (ActivityLogManager) scopeOrLogger;
                    if (eventLogger != null) {
                        // The tap is logged only on the off path, before the second state and the
                        // preference are cleared.
                        eventLogger.logAction(ActionLog.TAP_SETTINGS_USER_LOG);
                    }
                    ((d0_2) strApiOrState).setValue(Boolean.FALSE);
                    if (preferences != null) {
                        preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_USER_LOG_ENABLED, false);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
