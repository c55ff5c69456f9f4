package com.draratro.scalar.lib.log.logcollector;

enum LogCollectorCore$Function
{
    ADD,
    
    DELETE,
    
    GETTOUPLOADSIZE,
    
    GETUPLOADUNTIL,
    
    CLEAR,
    
}
