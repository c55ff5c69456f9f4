// Stand-in for the NP account SDK: the manager was shut down or could not start.
package com.draratro.snei.np.android.account.oauth;

public class InvalidInstanceException extends Exception {
}
