package com.draratro.nfx.app.sfrc

import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository

internal class NewsSuiteReleaseEnvironment : NewsSuiteEnvironment {
    override suspend fun isJwaWeatherEnable(): Boolean = accountRepository.isFunctionReady(FunctionInfo.JWA_WEATHER)

    /**
     * Created lazily on first use, so constructing the environment builds no repository.
     */
    private val accountRepository by lazy { AccountRepository() }
}
