/*
 * Five plain status constants with no fields or behavior.
 */
package com.draratro.nfx.app.sfrc.data.entity;

public enum Feed$Status {
    OK, AUTH_FAILURE, SERVICE_UNAVAILABLE, ERROR, UNKNOWN;
}
