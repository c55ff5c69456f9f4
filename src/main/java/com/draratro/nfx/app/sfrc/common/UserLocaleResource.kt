package com.draratro.nfx.app.sfrc.common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import java.util.Locale

/**
 * Values that differ by the user's locale (the service's language and country, not the device's):
 * the resource named after each UserLocaleResourceID's key, read in that locale.
 */
class UserLocaleResource(private val context: Context, private val userInfo: AccountState) {
    private fun resources(): Resources {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(userInfo.language, userInfo.country))
        return context.createConfigurationContext(configuration).resources
    }

    private fun id(id: UserLocaleResourceID, type: String) = context.resources.getIdentifier(id.key, type, context.packageName)

    /** Null when no string is defined under the key. */
    fun getString(id: UserLocaleResourceID): String? = id(id, "string").takeIf { it != 0 }?.let { resources().getString(it) }

    /** False when no boolean is defined under the key. */
    fun getBoolean(id: UserLocaleResourceID): Boolean = id(id, "bool").takeIf { it != 0 }?.let { resources().getBoolean(it) } ?: false
}
