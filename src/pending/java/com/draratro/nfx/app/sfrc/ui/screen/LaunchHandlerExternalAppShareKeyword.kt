package com.draratro.nfx.app.sfrc.ui.screen

import com.draratro.nfx.app.sfrc.activitylog.LogParam

// 他アプリからの共有から起動(キーワード登録)
internal fun LaunchHandler.handleExternalAppShareKeyword(keyword: String) {
    // 第2引数には流入元を指定
    callback?.openSubscribe(keyword, LogParam.SubscribeKeywordFrom.INFLOW_SHARE)
}
