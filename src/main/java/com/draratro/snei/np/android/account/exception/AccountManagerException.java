package com.draratro.snei.np.android.account.exception;

/**
 * Indicate that a process failed.<br>
 * 
 */
public class AccountManagerException
	extends Exception {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 3899946952386464291L;
    /** This object is defined to store the state of this exception. */
    private int mReasonCode;

    /**
     * Constructor.<br>
     * @param reasonCode reason code which identifies the cause of this exception. 
     */
    public AccountManagerException(final int reasonCode) {
        super();
        this.setReasonCode(reasonCode);
    }

    /**
     * Constructor.<br>
     * @param detailMessage Detail message describing this exception.
     * @param reasonCode reason code which identifies the cause of this exception. 
     */
    public AccountManagerException(final String detailMessage, final int reasonCode) {
        super(detailMessage);
        this.setReasonCode(reasonCode);
    }

    /**
     * Constructor.<br>
     * @param throwable Throwable object causes this exception. 
     * @param reasonCode reason code which identifies the cause of this exception. 
     */
    public AccountManagerException(final Throwable throwable, final int reasonCode) {
        // The detail message becomes the cause's toString(), or null when the cause is null.
        super(throwable);
        this.setReasonCode(reasonCode);
    }

    /**
     * Constructor.<br>
     * @param detailMessage Detail message describing this exception.
     * @param throwable Throwable object causes this exception. 
     * @param reasonCode reason code which identifies the cause of this exception. 
     */
    public AccountManagerException(final String detailMessage, final Throwable throwable, final int reasonCode) {
        super(detailMessage, throwable);
        this.setReasonCode(reasonCode);
    }

    /**
     * Preserve reason code as the inner state.<br>
     * @param reasonCode reason code which identifies the cause of this exception. 
     */
    protected void setReasonCode(final int reasonCode) {
        // Every constructor sets the reason code here and stores it unchanged, with no range
        // check. A subclass that overrides this receives the call before its own fields are
        // initialized.
        this.mReasonCode = reasonCode;
    }

    /**
     * Get the reason code which identifies the cause of this exception.<br>
     * @return the reason code which identifies the cause of this exception. 
     */
    public int getReasonCode() {
        return this.mReasonCode;
    }

}
