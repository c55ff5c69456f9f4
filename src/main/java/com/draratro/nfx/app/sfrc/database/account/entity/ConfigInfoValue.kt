/*
 * Sealed base that the value entities in this package extend, so exhaustive when-checks work.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

sealed class ConfigInfoValue
