// Stand-in for the NP account SDK: a runtime permission the sign-in needs is missing.
package com.draratro.snei.np.android.account.oauth;

public class InsufficientRuntimePermissionException extends Exception {
}
