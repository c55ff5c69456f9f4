/*
 * Wraps a list of target content parameters as one app info value.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

public data class AppTargetContentEntity(
    val params: List<TargetContentParam>
): AppInfoValue()
