/*
 * Factory that ignores the container and builds a new BeaconModule(0) on every call.
 */
package com.draratro.prc.sdk.beacon

import beaconcore.BeaconModule
import di.DiContainer

internal object BeaconLoggerModuleInit : (DiContainer) -> BeaconModule {
    override fun invoke(container: DiContainer): BeaconModule {
        return BeaconModule(0)
    }
}
