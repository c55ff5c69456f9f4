package G5

import android.content.Context
import android.content.SharedPreferences

/**
 * String store of the PRC SDK, kept in the "PRC_PREFERENCE_V2" preferences that push registration
 * also reads. A missing key reads as "".
 */
open class ContextStore(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("PRC_PREFERENCE_V2", Context.MODE_PRIVATE)

    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun save(key: String, value: String) = putString(key, value)
}
