/*
 * Carries the set of runtime permissions found revoked. The constructor copies the given set and
 * treats null as empty. getRevokedPermissions returns them as an array in the set's own order.
 */
package com.draratro.snei.np.android.account.oauth;

import java.util.HashSet;
import java.util.Set;

public class InsufficientRuntimePermissionException extends Exception {

    private static final long serialVersionUID = 7019278261841588700L;

    private final HashSet mRevokedPermissionSet = new HashSet();

    public InsufficientRuntimePermissionException(final Set revokedPermissionSet) {
        super();
        if (revokedPermissionSet != null) {
            this.mRevokedPermissionSet.addAll(revokedPermissionSet);
        }
    }

    public String[] getRevokedPermissions() {
        return (String[]) this.mRevokedPermissionSet.toArray(new String[this.mRevokedPermissionSet.size()]);
    }
}
