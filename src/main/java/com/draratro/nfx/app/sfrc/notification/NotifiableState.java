/*
 * Outcome of checkNotifiable: available, or which check failed.
 */
package com.draratro.nfx.app.sfrc.notification;

enum NotifiableState {AVAILABLE, NG_ACCOUNT, NG_FEEDID, NG_ALARMTIME}
