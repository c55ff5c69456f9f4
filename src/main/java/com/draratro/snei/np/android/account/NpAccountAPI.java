package com.draratro.snei.np.android.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.android.account.protocol.RequestCreator;
import com.draratro.snei.np.android.account.protocol.ResponseParser;
import com.draratro.snei.np.android.account.exception.AccountManagerException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The API to communicate with NP Account Service.
 */
public enum NpAccountAPI {
    /**
     * Instance of this singleton enum
     */
    INSTANCE;

    @SuppressLint("UseSparseArrays")
    final HashMap mAuthCallbacks = new HashMap();

    private final AuthenticationCallback mAuthenticationCallback =
            new AuthenticationCallbackHandler(this);

    private final RequestCreator mAPIRequestCreator = new RequestCreator();

    final ResponseParser mAPIResponseParser = new ResponseParser();

    private final ServiceInvoker mInvoker = new ServiceInvoker(this.mAPIResponseParser);

    private final Set mContexts = new HashSet();

    /**
     * Initializes Account Manager.
     * 
     * @param context
     *            the context of the caller.
     * @throws AccountManagerException
     *             when initialization fails.
     */
    public final void initialize(final Context context) throws AccountManagerException {
        if (this.mInvoker.isInitialized()) {
            this.mInvoker.release();
        }

        this.mInvoker.initialize(context);
        if (!this.mInvoker.isBound()) {
            this.mInvoker.bindService();
        }
        this.mContexts.add(context);
    }

    /**
     * Release from Account Manager
     * 
     * @param context
     *            Android Context.
     */
    public final void release(final Context context) throws AccountManagerException {
        this.mContexts.remove(context);
        if (this.mContexts.isEmpty() && this.mInvoker.isInitialized()) {
            this.mInvoker.release();
        }
    }

    /**
     * Wait for bound service to initialize. Apps may choose to use their own
     * callback to listen to service connection updates.
     * 
     * @param timeout
     *            the timeout.
     * @return true if service has initialized successfully within timeout,
     *         false otherwise.
     */
    public final boolean waitForBoundService(final int timeout) {
        return this.mInvoker.waitForBoundService(timeout);
    }

    /**
     * Check if the API is initialized.
     * 
     * @param checkBind
     *            whether to also take the binding state into account.
     * @return true if initialized, false otherwise.
     */
    public final boolean isInitialized(final boolean checkBind) {
        if (checkBind) {
            return this.mInvoker.isBinding() || this.mInvoker.isBound();
        } else {
            return this.mInvoker.isBound();
        }
    }

    /**
     * Add a service connection listener to the underlying ServiceInvoker.
     * 
     * @param connectionListener
     *            the listener to add.
     */
    public final void addServiceConnectionListener(ServiceConnection connectionListener) {
        this.mInvoker.addServiceConnectionListener(connectionListener);
    }

    /**
     * Remove a service connection listener. This listener will no longer get
     * called with updates.
     * 
     * @param connectionListener
     *            the listener to remove.
     */
    public final void removeServiceConnectionListener(ServiceConnection connectionListener) {
        this.mInvoker.removeServiceConnectionListener(connectionListener);
    }

    /**
     * Remove all the service connection listeners.
     */
    public final void clearServiceConnectionListener() {
        this.mInvoker.clearServiceConnectionListener();
    }

    private synchronized Bundle sendRequest(Bundle intent) throws AccountManagerException {
        return this.mInvoker.sendRequest(intent);
    }

    private synchronized int sendRequestWithCallback(Bundle intent,
                                                     AuthenticationCallback callback)
            throws AccountManagerException {
        return this.mInvoker.sendRequestWithCallback(intent, callback);
    }

    private synchronized void cancelRequest(int requestId1) {
        this.mInvoker.cancelRequest(requestId1);
    }

    /**
     * Checks for an update of the service.
     * 
     * @return the latest version reported by the service.
     * @throws AccountManagerException
     *             when the service returns an error.
     */
    public final int checkForUpdate() throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877301);
        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }
        int latestVersion = this.mAPIResponseParser.getLatestVersion(response);
        return latestVersion;
    }

    /**
     * Check for update with capability.
     * 
     * @param flags
     *            the capability flags.
     * @return the latest version reported by the service.
     * @throws AccountManagerException
     *             when the service returns an error.
     */
    public final int checkForUpdateWithCapability(int flags) throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877296);
        request.putInt("cEQ", flags);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }

        int latestVersion = this.mAPIResponseParser.getLatestVersion(response);
        return latestVersion;
    }

    /**
     * Gets the stored {@link UserAccount} entity. The error -2013200129 is
     * ignored when the request id is not greater than 2.
     * 
     * @throws AccountManagerException
     *             when the service returns an error.
     * @return the {@link UserAccount} entity.
     */
    public final UserAccount getUserAccount() throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877311);

        Bundle response = this.sendRequest(request);
        int requestId = this.mAPIResponseParser.getRequestId(response);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            if (requestId > 2) {
                throw new AccountManagerException(result);
            } else if (result == -2013200129) {
                // NOP
            } else {
                throw new AccountManagerException(result);
            }
        }

        final UserAccount userAccount =
                this.mAPIResponseParser.getUserAccount(response);
        return userAccount;
    }

    /**
     * Adds an {@link UserAccount} entity. This method is synchronous and
     * might block the calling thread.
     * 
     * @param userAccount
     *            an {@link UserAccount} entity.
     */
    public final void addUserAccount(final UserAccount userAccount) throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createAddUserAccountRequest(userAccount);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }
    }

    /**
     * Updates an {@link UserAccount} entity.
     * 
     * <p>
     * This method is synchronous, hence this method might block the calling
     * thread.
     * </p>
     * 
     * @param userAccount
     *            modified {@link UserAccount} entity.
     * @throws AccountManagerException
     *             When an error occurred.
     */
    public final void modifyUserAccount(final UserAccount userAccount)
            throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createModifyUserAccountRequest(userAccount);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }
    }

    /**
     * Remove {@link UserAccount} entity(s).
     * 
     * @throws AccountManagerException
     *             When an error occurred.
     */
    public final void removeUserAccount() throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877308);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }
    }

    /**
     * Determine whether a {@link UserAccount} entity is registered or not.
     * 
     * @throws AccountManagerException
     *             when the service returns an error.
     * @return true if the account is registered, otherwise false.
     */
    public final boolean isUserAccountRegistered() throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877307);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }

        final boolean isAccountRegistered =
                this.mAPIResponseParser.isAccountRegistered(response);
        return isAccountRegistered;
    }

    /**
     * Gets the stored {@link GuestAccount} entity. The error -2013200129 is
     * ignored when the request id is not greater than 2.
     * 
     * @throws AccountManagerException
     *             when the service returns an error.
     * @return the {@link GuestAccount} entity.
     */
    public final GuestAccount getGuestAccount() throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877306);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        int requestId = this.mAPIResponseParser.getRequestId(response);
        if (result != 0) {
            if (requestId > 2) {
                throw new AccountManagerException(result);
            } else if (result == -2013200129) {
                // NOP
            } else {
                throw new AccountManagerException(result);
            }
        }

        final GuestAccount guestAccount =
                this.mAPIResponseParser.getGuestAccount(response);
        return guestAccount;
    }

    /**
     * Adds a {@link GuestAccount} entity. This method is synchronous and
     * might block the calling thread.
     * 
     * @param guestAccount
     *            an {@link GuestAccount} entity.
     */
    public final void addGuestAccount(final GuestAccount guestAccount)
            throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createAddGuestAccountRequest(guestAccount);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }
    }

    /**
     * Updates an {@link GuestAccount} entity.
     * 
     * <p>
     * This method is synchronous, hence this method might block the
     * calling thread.
     * </p>
     * 
     * @param guestAccount
     *            modified {@link GuestAccount} entity.
     * @throws AccountManagerException
     *             when an error occurred.
     */
    public final void modifyGuestAccount(final GuestAccount guestAccount)
            throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createModifyGuestAccountRequest(guestAccount);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }
    }

    /**
     * Removes the {@link GuestAccount} entity.
     * 
     * @throws AccountManagerException
     *             when an error occurred.
     */
    public final void removeGuestAccount() throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877303);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }
    }

    /**
     * Determine whether a {@link GuestAccount} entity is registered or not.
     * 
     * @throws AccountManagerException
     *             when the service returns an error.
     * @return true if the account is registered, otherwise false.
     */
    public final boolean isGuestAccountRegistered() throws AccountManagerException {
        Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877302);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }

        final boolean isAccountRegistered =
                this.mAPIResponseParser.isAccountRegistered(response);
        return isAccountRegistered;
    }

    /**
     * Gets the authentication ticket data for the given HIR ticket.
     * 
     * @param ticketHir
     *            the authentication ticket HIR.
     * @return the ticket data as byte array.
     * @throws AccountManagerException
     *             when an error occurred or an empty ticket is passed.
     */
    public final byte[] getAuthResultTicketData(String ticketHir) throws AccountManagerException {
        if (TextUtils.isEmpty(ticketHir)) {
            throw new AccountManagerException(-2013069310);
        }
        Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877299);
        request.putString("hir", ticketHir);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }

        byte[] authTicketData = null;
        Bundle extras = this.mAPIResponseParser.getExtras(response);
        if (extras != null && extras.containsKey("e7e")) {
            authTicketData = extras.getByteArray("e7e");
        } else {
            throw new AccountManagerException(-2013069057);
        }
        return authTicketData;
    }

    /**
     * Gets capability of current Account Manager (NPAM).
     * 
     * @throws AccountManagerException
     *             when the service returns an error or the response has no
     *             capability bundle.
     * @return a {@link Bundle} with the capability data.
     */
    public final Bundle getNpamCapability() throws AccountManagerException {
        final Bundle request = this.mAPIRequestCreator.createRequest();
        request.putInt("PR2", -2004877295);

        Bundle response = this.sendRequest(request);
        int result = this.mAPIResponseParser.getResult(response);
        if (result != 0) {
            throw new AccountManagerException(result);
        }

        Bundle capabilities = null;
        Bundle extras = this.mAPIResponseParser.getExtras(response);
        if (extras != null && extras.containsKey("TI9")) {
            capabilities = extras.getBundle("TI9");
        } else {
            throw new AccountManagerException(-2013069057);
        }
        return capabilities;
    }

    /**
     * Starts an asynchronous authentication. The result is delivered to the
     * given {@link AuthResultListener}.
     * 
     * @param style
     *            Implementation style
     * @param mode
     *            Implementation mode
     * @param environment
     *            Network environment
     * @param countryCode
     *            country code
     * @param languageCode
     *            language code
     * @param listener
     *            a listener of authentication result.
     * @return the request id, which may be passed to {@link #cancelAsync(int)}.
     * @throws AccountManagerException
     *             when any error occurred.
     */
    public final int authenticateAsync(final String style,
                                       final String mode,
                                       final String environment,
                                       final String countryCode,
                                       final String languageCode,
                                       final AuthResultListener listener)
            throws AccountManagerException {
        synchronized (this.mAuthCallbacks) {
            Bundle request = this.mAPIRequestCreator.createRequest();
            request.putInt("PR2", -2004877294);
            request.putString("BsO", style);
            request.putString("6vb", mode);
            request.putString("NEU", environment);
            request.putString("fjd", countryCode);
            request.putString("BiT", languageCode);
            int requestId = this.sendRequestWithCallback(request, this.mAuthenticationCallback);
            if (requestId == 0) {
                throw new AccountManagerException(-2013134593);
            }

            this.mAuthCallbacks.put(requestId, listener);

            return requestId;
        }
    }

    /**
     * Cancel an authentication process.
     * 
     * @param requestId
     *            the id returned by {@link #authenticateAsync}.
     */
    public final void cancelAsync(int requestId) {
        this.cancelRequest(requestId);
    }
}
