// Stand-in for the NP account SDK: answer of an asynchronous authentication.
package com.draratro.snei.np.android.account;

import android.os.Bundle;

public interface AuthenticationCallback {
    void onResult(int requestId, Bundle response);
}
