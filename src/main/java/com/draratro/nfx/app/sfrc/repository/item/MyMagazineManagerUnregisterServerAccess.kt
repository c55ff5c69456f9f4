/*
 * Only passes id and code to the executor's sendDeleteRegisteredServicesLog.
 */
package com.draratro.nfx.app.sfrc.repository.item


internal suspend fun MyMagazineManager.unregisterServerAccess(id: String, code: String) {
        val newsSuiteApplication = scpApiExecutor
        newsSuiteApplication.sendDeleteRegisteredServicesLog(id, code)
    }
