/*
 * Refreshes configuration from the setting tool: when the tool is disabled or unavailable it only
 * loads the cache; otherwise it requests the tool's info URL, keeps the raw reply in lastResponse,
 * converts it into config entities and saves them.
 */
package com.draratro.nfx.app.sfrc.repository.account

import com.draratro.nfx.app.sfrc.scp.response.ConfigInfoResponse
import com.draratro.nfx.app.sfrc.scp.response.asConfigInfoResponse
import com.draratro.nfx.app.sfrc.scp.response.asDatabaseModel
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.ScpHttpClient

import kotlin.reflect.x_2

suspend fun ConfigInfoManager.loadSettingToolInfo() {
    // 設定ツールが使えない場合はキャッシュを読み込む
    if (!settings.isSettingToolEnabled() || !settings.isSettingToolAvailable()) {
        loadCache()
        return
    }

    val logTag = ConfigInfoManager::class.java
    AppLogger.debug(logTag, "#ConfigInfoManager loadSettingToolInfo")

    // 設定ツールの接続情報を取得
        val createSettingToolInfoUrl = settings.getSettingToolInfoUrl()

        // 設定情報を取得
        lastResponse = ScpHttpClient.request(context, createSettingToolInfoUrl)

        // レスポンスを設定情報に変換
    val configInfoResponse: ConfigInfoResponse? = x_2.n(lastResponse).asConfigInfoResponse()

        // 設定情報を保存
        configInfoResponse?.let {
            // The whole converted list goes to saveToDatabase in one call; if parsing gave no
            // response, nothing is saved.
            it.asDatabaseModel().apply {
                saveToDatabase(this)
            }
        }
    }
