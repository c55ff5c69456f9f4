/*
 * An upload job for NetworkThread, whose max is passed to the send thread's enqueueUploadUntil for
 * that batch.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

public final class UploadBatch {
    
	public int max;

    public UploadBatch() {
        max = 0;
    }
}
