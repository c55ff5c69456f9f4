// Stand-in for the NP account SDK: none of the requested single-sign-on types is available.
package com.draratro.snei.np.android.account.oauth;

public class InvalidSsoTypeException extends Exception {
}
