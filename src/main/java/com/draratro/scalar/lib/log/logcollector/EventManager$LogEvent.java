/*
 * Event kinds that EventManager queues, deduplicates and dispatches to handlers.
 */
package com.draratro.scalar.lib.log.logcollector;

public enum EventManager$LogEvent
    {
    STOREADD,
    
    UPLOADFAIL,
    
    NETWORKCONNECTED,
    
    TIMEUP,
    
    CONTINUE,
    
    CONFIG_CHANGE;
}
