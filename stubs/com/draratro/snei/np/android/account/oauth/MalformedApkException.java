// Stand-in for the NP account SDK: the installed account app cannot be read.
package com.draratro.snei.np.android.account.oauth;

public class MalformedApkException extends Exception {
}
