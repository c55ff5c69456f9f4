package com.draratro.nfx.app.sfrc.abtest;

import android.content.Context;
import android.util.SparseArray;

import com.draratro.nfx.app.sfrc.abtest.data.ABTestSetting;

/**
 * The local A/B test config that LocalABTestManager reads. The first commit holds no config
 * (R.array.realm_ab_test_settings is empty and ABTestSetting has no fields), so no settings are
 * read and testing stays off.
 */
public class ABTestConfigReader {

    private final SparseArray<ABTestSetting> settings = new SparseArray<>();

    public ABTestConfigReader(final Context context) {
    }

    /** Settings keyed by TestCase.mId. */
    public SparseArray<ABTestSetting> getSettings() {
        return settings;
    }

    /** Testing is on only when some test case has a setting. */
    public boolean isEnabled() {
        return settings.size() > 0;
    }

    /** A setting names no group (ABTestSetting has no fields), so the group is the default. */
    public static ABTestGroupID resolveGroupId(final Context context, final ABTestSetting setting) {
        return ABTestGroupID.DEF;
    }
}
