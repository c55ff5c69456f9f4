/*
 * Shows a failed ResultCode as an error on the ranking fragment's activity through NewsUtils.
 */
package com.draratro.nfx.app.sfrc.ui.ranking

import com.draratro.nfx.app.sfrc.common.ResultCode
import app.errorlevel.NewsUtils

class RankingErrorHandler (private val fragment: RankingFragment) : (ResultCode) -> Unit {
    override fun invoke(p1: ResultCode) {
        NewsUtils.showResultError(fragment.activity, p1)
    }
}
