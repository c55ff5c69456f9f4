/*
 * Package-private enum holding a single send kind, UPLOADUPTO.
 */
package com.draratro.scalar.lib.log.logcollector;

enum LogCollectorCore$SendType
{

    UPLOADUPTO;

}
