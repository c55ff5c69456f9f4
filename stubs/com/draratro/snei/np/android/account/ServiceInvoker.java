// Stand-in for the NP account SDK: talks to the account app's bound service. The account app is not
// part of this build, so the service never binds and every request fails as unavailable.
package com.draratro.snei.np.android.account;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.draratro.snei.np.android.account.exception.AccountManagerException;
import com.draratro.snei.np.android.account.protocol.ResponseParser;

class ServiceInvoker {
    /** Reason code when the account app's service cannot be reached. */
    static final int SERVICE_UNAVAILABLE = -2013134847;

    private boolean initialized;

    ServiceInvoker(ResponseParser parser) {
    }

    void initialize(Context context) {
        initialized = true;
    }

    void release() {
        initialized = false;
    }

    boolean isInitialized() {
        return initialized;
    }

    boolean isBound() {
        return false;
    }

    boolean isBinding() {
        return false;
    }

    void bindService() {
    }

    boolean waitForBoundService(int timeout) {
        return false;
    }

    void addServiceConnectionListener(ServiceConnection listener) {
    }

    void removeServiceConnectionListener(ServiceConnection listener) {
    }

    void clearServiceConnectionListener() {
    }

    Bundle sendRequest(Bundle request) throws AccountManagerException {
        throw new AccountManagerException(SERVICE_UNAVAILABLE);
    }

    int sendRequestWithCallback(Bundle request, AuthenticationCallback callback) throws AccountManagerException {
        throw new AccountManagerException(SERVICE_UNAVAILABLE);
    }

    void cancelRequest(int requestId) {
    }
}
