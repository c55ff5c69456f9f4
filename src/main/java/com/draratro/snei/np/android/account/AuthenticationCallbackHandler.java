// Stand-in for the NP account SDK: hands an authentication answer to the listener registered for its request.
package com.draratro.snei.np.android.account;

import android.os.Bundle;

class AuthenticationCallbackHandler implements AuthenticationCallback {
    private final NpAccountAPI api;

    AuthenticationCallbackHandler(NpAccountAPI api) {
        this.api = api;
    }

    @Override
    public void onResult(int requestId, Bundle response) {
        Object listener;
        synchronized (api.mAuthCallbacks) {
            listener = api.mAuthCallbacks.remove(requestId);
        }
        if (listener instanceof AuthResultListener) {
            ((AuthResultListener) listener).onAuthResult(requestId, api.mAPIResponseParser.getResult(response),
                    api.mAPIResponseParser.getExtras(response));
        }
    }
}
