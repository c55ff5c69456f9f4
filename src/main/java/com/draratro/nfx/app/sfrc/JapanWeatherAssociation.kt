package com.draratro.nfx.app.sfrc

import android.content.Context
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import dagger.hilt.EntryPoints

/** The Japan Weather Association forecasts, which the server switches on per user. */
object JapanWeatherAssociation {
    /** True when the account's functions include the JWA weather. */
    suspend fun isJwaShavitEnable(context: Context): Boolean =
        EntryPoints.get(context.applicationContext, AppEntryPoint::class.java)
            .accountRepository()
            .isFunctionReady(FunctionInfo.JWA_WEATHER)
}
