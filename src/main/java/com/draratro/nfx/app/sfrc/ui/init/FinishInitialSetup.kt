package com.draratro.nfx.app.sfrc.ui.init

/**
 * The promotion flag is set to true before user info is posted and the smart popup is updated.
 */
suspend fun WelcomeFragment.finishInitialSetup() {
    accountRepository.updateTosPpPromotion(true)
    strapiApiExecutor.postUserInfo()
    // update elnoLia setup info
    elnoLiaManager.updateElnoLia()
}
