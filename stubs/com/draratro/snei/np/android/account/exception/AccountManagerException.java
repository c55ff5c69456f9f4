// Stand-in for the NP account SDK (not in this build): the error of an account request, with its reason code.
package com.draratro.snei.np.android.account.exception;

public class AccountManagerException extends Exception {
    /** Reason code when the account app's service cannot be reached. */
    public static final int SERVICE_UNAVAILABLE = -2013134847;

    private final int reasonCode;

    public AccountManagerException(int reasonCode) {
        super("NP account error " + reasonCode);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
