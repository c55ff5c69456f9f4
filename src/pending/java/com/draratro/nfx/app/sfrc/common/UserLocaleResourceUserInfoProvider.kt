package com.draratro.nfx.app.sfrc.common

import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.repository.account.UserInfo
import locator.AppLocator

internal object UserLocaleResourceUserInfoProvider: () -> UserInfo {
    override fun invoke(): UserInfo {
        // Resolved on every call; the cast needs an AppComponent.
        return (AppLocator.getComponent() as AppComponent).userInfo()
    }
}
