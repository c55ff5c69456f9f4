/*
 * Gives the boolean send-result callback shape, built from a config, a context and a beacon; its
 * public config property starts as null.
 */
package com.draratro.prc.sdk.beacon

import android.content.Context
import app.sort.Beacon
import app.sort.BeaconConfig

internal class BeaconResultCallback(
    beaconConfig: BeaconConfig,
    private val context: Context,
    private val beaconInfo: Beacon
) : (Boolean) -> Unit {
    // never assigned from the constructor argument
    var config: BeaconConfig? = null

    override fun invoke(result: Boolean) {
        throw NullPointerException()
    }
}
