/*
 * A job for a thread's job queue; LogCore.add sets only function, to ADD, and leaves data null and
 * priority 0.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import com.draratro.scalar.lib.log.logcollector.LogCollectorCore$Function;

public final class StorageRequest {

    public LogCollectorCore$Function function;
    
    public Object data;
    
    public int priority;

    public StorageRequest() {
    	
        data = null;
        priority = 0;
    }
}
