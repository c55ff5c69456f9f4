package com.draratro.nfx.app.sfrc.abtest

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager

/**
 * Supplies the resource info manager to the local A/B test manager.
 */
internal object LocalABTestResourceInfoManagerProvider: () -> ResourceInfoManager {
    override fun invoke(): ResourceInfoManager {
        // Looked up on every call; the graph holds no binding for it, so the manager's own singleton answers.
        return ResourceInfoManager.getInstance(NewsSuiteApplication.instance!!)
    }
}
