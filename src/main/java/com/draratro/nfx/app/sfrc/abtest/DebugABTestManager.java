package com.draratro.nfx.app.sfrc.abtest;

import android.content.Context;

/** The A/B test manager of setting-tool builds: the same local test groups, read the same way. */
public class DebugABTestManager extends LocalABTestManager {
    private DebugABTestManager(Context context) {
        super(context, new ABTestConfigReader(context));
    }

    public static DebugABTestManager e(Context context) {
        return new DebugABTestManager(context);
    }
}
