/*
 * Registers BeaconDiImpl under BeaconDiKey and BeaconLoggerModuleInit as the BeaconModule factory
 * in the given container, then returns a new BeaconModule(2).
 */
package com.draratro.prc.sdk.beacon

import app.sort.BeaconDiKey
import beaconcore.BeaconModule
import di.DiContainer

/**
 *
 * DI(依存性注入)のモジュールに登録するcallback用
 */
internal object BeaconDiModuleInit : (DiContainer) -> BeaconModule {
    override fun invoke(container: DiContainer): BeaconModule {
        container.apply {
            register(BeaconDiKey::class.java, BeaconDiImpl)
            register(BeaconModule::class.java, BeaconLoggerModuleInit)
        }
        return BeaconModule(2)
    }
}
