// Stand-in for the NP account SDK: a single-sign-on method with its priority.
package com.draratro.snei.np.android.account.oauth.internal.auth;

import com.draratro.snei.np.android.account.oauth.SsoType;

public class SsoTypeSelection {
    public final SsoType type;
    public final int priority;

    public SsoTypeSelection(SsoType type, int priority) {
        this.type = type;
        this.priority = priority;
    }
}
