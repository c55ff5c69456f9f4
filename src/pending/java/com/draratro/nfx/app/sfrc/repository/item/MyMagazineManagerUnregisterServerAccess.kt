package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.NewsSuiteApplication

internal suspend fun MyMagazineManager.unregisterServerAccess(id: String, code: String) {
        val newsSuiteApplication = NewsSuiteApplication.getScpApiExecutor()
        // Sends only the log. Nothing local is removed here.
        newsSuiteApplication.sendDeleteRegisteredServicesLog(id, code)
    }
