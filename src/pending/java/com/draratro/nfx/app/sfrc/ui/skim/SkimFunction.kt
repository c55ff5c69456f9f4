/*
 * Dispatches on type: 0 shows the ResultCode argument as an error on a SkimAllFragment target, and
 * any other value reloads the interspace ad list into a SkimAdViewModel target.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.ResultCode
import dialog.showResultError

class SkimFunction(private val target: Any, private val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            // A null argument throws at code!!, and a target of the wrong class throws at its
            // cast.
            0 -> {
                // エラー表示
                val code = p1 as ResultCode?
                (target as SkimAllFragment).w0().showResultError(code!!)
            }
            else -> {
                // 広告カテゴリ挿入
                val viewModel = target as SkimAdViewModel
                val placeType = AdPlaceType.ALL_TAB_INTERSPACE
                val adList = viewModel.adRepository.getAdViewInfoList(placeType, "news", null)
                viewModel.adViewInfoMap.value = mapOf(Pair(placeType, adList))
            }
        }
    }
}
