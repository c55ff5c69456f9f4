// Stand-in for the NP account SDK: the single-sign-on orders it tries.
package com.draratro.snei.np.android.account.oauth.internal;

import com.draratro.snei.np.android.account.oauth.SsoType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DefaultSsoTypes {
    public static final List<SsoType> DEFAULT = Collections.unmodifiableList(Arrays.asList(SsoType.ACCOUNT_MANAGER, SsoType.WEB_VIEW));
    public static final List<SsoType> ALTERNATE = Collections.unmodifiableList(Arrays.asList(SsoType.WEB_VIEW));
    public static final List<SsoType> LEGACY = Collections.unmodifiableList(Arrays.asList(SsoType.ACCOUNT_MANAGER));
    public static final List<SsoType> FALLBACK = Collections.unmodifiableList(Arrays.asList(SsoType.BROWSER));

    private DefaultSsoTypes() {
    }
}
