package com.draratro.nfx.app.sfrc.common

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import locator.AppLocator

internal object LocaleSpecificLogicUserInfoProvider: () -> AccountState {
    override fun invoke(): AccountState {
        // Resolved on every call; the cast needs the application component.
        return (AppLocator.getComponent() as AppComponent2).getAccountProfile()
    }
}
