/*
 * Holds a version string and an integer period, and both fields are vars that can be reassigned in
 * place.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class InAppUpdateFrequencyData(
    var lastVersion: String,
    var period: Int
)
