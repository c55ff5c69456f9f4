/*
 * Enumerates five operation kinds, including adding, deleting and clearing entries.
 */
package com.draratro.scalar.lib.log.logcollector;

public enum LogCollectorCore$Function
{
    ADD,
    
    DELETE,
    
    GETTOUPLOADSIZE,
    
    GETUPLOADUNTIL,
    
    CLEAR,
    
}
