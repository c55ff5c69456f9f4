// Stand-in for the NP account SDK: told the result of authenticateAsync.
package com.draratro.snei.np.android.account;

import android.os.Bundle;

public interface AuthResultListener {
    void onAuthResult(int requestId, int result, Bundle extras);
}
