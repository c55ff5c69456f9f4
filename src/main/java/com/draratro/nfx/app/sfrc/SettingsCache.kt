/*
 * Reads key/value settings once, at construction, from the settings tool's content provider when
 * that package is installed, and keeps them in an in-memory map. The getters only read that map,
 * so later changes in the provider are not seen by an existing instance. When the package is
 * missing or the query returns no cursor, the map stays empty and every lookup falls back to its
 * default.
 */
package com.draratro.nfx.app.sfrc

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.util.PackageUtils

class SettingsCache(private val context: Context) {

    private val settings: HashMap<String, String>
    /** True when the settings tool app is installed; its settings are read only then. */
    val isSettingsAppInstalled: Boolean

    init {
        settings = HashMap()
        isSettingsAppInstalled = PackageUtils.isPackageInstalled(context, "com.draratro.nfx.app.sfrcsetting")
        if (isSettingsAppInstalled) {
            val contentUri = Uri.parse("content://com.draratro.nfx.app.sfrcsetting.provider/")
            val cursor = context.contentResolver.query(contentUri, null, null, null, null)
            if (cursor != null) {
                var hasValue = cursor.moveToFirst()
                while (hasValue) {
                    val key = cursor.getString(cursor.getColumnIndex("key"))
                    // Rows with an empty key or an empty value are skipped, so such a key reads as
                    // absent and gets the getter's default.
                    if (!TextUtils.isEmpty(key)) {
                        val value = cursor.getString(cursor.getColumnIndex("value"))
                        if (!TextUtils.isEmpty(value)) {
                            settings[key] = value
                        }
                    }
                    hasValue = cursor.moveToNext()
                }
                cursor.close()
            }
        }
    }

    fun getBoolean(key: String): Boolean {
        // A missing key gives false, and so does any stored text other than "true" in any letter
        // case, because of how parseBoolean reads it.
        return settings.containsKey(key) && settings[key] != null && java.lang.Boolean.parseBoolean(settings[key])
    }

    /**
     * Returns the stored text when the key is present and defaultValue otherwise; stored values
     * are never empty, because empty ones were dropped at load time.
     */
    fun getString(key: String, defaultValue: String): String {
        return if (settings.containsKey(key) && settings[key] != null) {
            val tempValue: String = settings[key] ?: ""
            tempValue
        } else {
            defaultValue
        }
    }
}
