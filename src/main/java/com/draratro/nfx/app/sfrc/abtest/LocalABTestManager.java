/*
 * Answers which group the device falls in for each known test case, using settings read from
 * ABTestConfigReader. getGroupId first checks the enabled flag and returns ERR when it is off.
 * Otherwise it looks up the setting by the test case's id, returns DEF when none exists, and hands
 * any found setting to resolveGroupId. getSummary runs getGroupId over every TestCase and joins
 * the results into one string.
 */
package com.draratro.nfx.app.sfrc.abtest;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.abtest.data.ABTestSetting;
import com.draratro.nfx.app.sfrc.util.DebugLog;

public class LocalABTestManager {

    private final Context context;
    private final ABTestConfigReader config;
    private final SparseArray<ABTestSetting> groups;

    LocalABTestManager(final Context context, final ABTestConfigReader config) {
        this.context = context;
        this.config = config;
        // The settings are fetched once here, keyed by test case id, while isEnabled asks the
        // config again on every call.
        groups = config.getSettings();
    }

    public static LocalABTestManager create(final Context context) {
        ABTestConfigReader config = new ABTestConfigReader(context);
        return new LocalABTestManager(context, config);
    }

    @NonNull
    public ABTestGroupID getGroupId(@NonNull final TestCase testCase) {
        if (!isEnabled()) {
            DebugLog.logFwObject(context, "AB Test is disabled");
            return ABTestGroupID.ERR;
        }
        // The key is TestCase.mId, so a setting stored under 19 applies to
        // NEW_NOTIFICATION_VIEW_TEST_ID.
        final ABTestSetting setting = groups.get(testCase.mId);
        if (setting == null) {
            return ABTestGroupID.DEF;
        }
        return ABTestConfigReader.resolveGroupId(context, setting);
    }

    @Nullable
    public String getSummary() {
        if (!isEnabled()) {
            DebugLog.logFwObject(context, "AB Test is disabled");
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        for (TestCase testCase : TestCase.values()) {
            int testCaseId = testCase.mId;
            final ABTestGroupID groupId = getGroupId(testCase);
            // Only the first pair has no leading comma, giving for example "19-A,20-DEF" for the
            // two current cases.
            if (builder.length() == 0) {
                builder.append(testCaseId);
                builder.append("-");
                builder.append(groupId);
            } else {
                builder.append(",");
                builder.append(testCaseId);
                builder.append("-");
                builder.append(groupId);
            }
        }
        return builder.toString();
    }

    public boolean isEnabled() {
        return config.isEnabled();
    }

    /**
     * Each id here is the key used to find its setting in groups. A test case with no setting
     * falls back to DEF.
     */
    public enum TestCase {
        NEW_NOTIFICATION_VIEW_TEST_ID(19),
        FEATURED_MARK_TEST_ID(20),
        ;

        int mId;

        TestCase(final int id) {
            this.mId = id;
        }

        public int getId() {
            return mId;
        }
    }

}
