// Stand-in for the NP account SDK: one-time setup of the SDK.
package com.draratro.snei.np.android.account.oauth.internal.setup;

import android.content.Context;

public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize(Context context) {
    }
}
