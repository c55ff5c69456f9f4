// Stand-in for the NP account SDK: the account app is too old for the request.
package com.draratro.snei.np.android.account.oauth;

public class InsufficientApkCapabilityException extends Exception {
}
