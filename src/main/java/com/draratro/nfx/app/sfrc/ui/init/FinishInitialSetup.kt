package com.draratro.nfx.app.sfrc.ui.init

/**
 * The terms and privacy policy just agreed to are fetched and their versions stored (needsSync true)
 * before user info is posted and the smart popup is updated.
 */
suspend fun WelcomeFragment.finishInitialSetup() {
    accountRepository.updateTosPpPromotion(true)
    strapiApiExecutor.postUserInfo()
    // update elnoLia setup info
    elnoLiaManager.updateElnoLia()
}
