/*
 * Sealed base type that the app-info entity classes extend, allowing exhaustive when checks.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

sealed class AppInfoValue
