/*
 * Loads ad info entities, preferring a JSON payload when the environment says an update is
 * required and falling back to the database otherwise. The payload comes from a file under the
 * app's external files directory when the premium feature is on, or from the environment's session
 * id when it is off. functionInfoEntities is first refilled from all database rows, so it is reset
 * on every call whichever source wins.
 */
package com.draratro.nfx.app.sfrc.repository.account

import android.os.Environment
import android.text.TextUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.draratro.nfx.app.sfrc.scp.response.AdInfoResponse
import com.draratro.nfx.app.sfrc.scp.response.asDatabaseModel
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.StandardCharsets

// Loads the ad info from a local file or the environment when an update is required, else from the database.
suspend fun AdInfoManager.loadAdInfoEntities() {
    functionInfoEntities.clear()
    functionInfoEntities.addAll(dao.queryAllRows())

    if (environment.isUpdateRequired()) {
        var newSessionId = ""
        if (environment.isPremiumFeatureOn()) {
            val installSource = environment.installSource
            if (context != null && installSource != null) {
                val state = Environment.getExternalStorageState()
                if (Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state) {
                    val storageDir = context.getExternalFilesDir(null)!!
                    val prefix = storageDir.path
                    if (installSource.contains(prefix)) {
                        // The install source is made relative to the external files directory by
                        // cutting off the prefix's length. For example, "/x/files" and
                        // "/x/files/ad.json" give "/ad.json", which File(storageDir, ...) resolves
                        // beneath storageDir.
                        val path = installSource.substring(prefix.length)
                        val file = File(storageDir, path)
                        if (file.exists()) {
                            var fis: FileInputStream? = null
                            try {
                                fis = FileInputStream(file)
                                // The file is read into one buffer sized by available(), and its
                                // bytes are decoded as UTF-8 text.
                                val readSize = fis.available()
                                val readBuffer = ByteArray(readSize)
                                fis.read(readBuffer)
                                newSessionId = String(readBuffer, StandardCharsets.UTF_8)
                                fis.close()
                                AppLogger.logInfo(context, "read String : $newSessionId")
                            } catch (e: FileNotFoundException) {
                                AppLogger.logException(e)
                            } catch (e: IOException) {
                                AppLogger.logException(e)
                            } finally {
                                try {
                                    fis?.close()
                                } catch (e: IOException) {
                                    AppLogger.logException(e)
                                }
                            }
                        } else {
                            AppLogger.error(AdInfoManager::class.java, "local file is not found")
                        }
                    }
                }
            }
        } else {
            newSessionId = environment.getSessionId() ?: ""
        }
        // An empty string skips parsing and falls through to the database. It is left behind by a
        // missing file, unmounted storage, a read error or a null session id.
        if (!TextUtils.isEmpty(newSessionId)) {
            // Gson maps snake_case JSON keys to camelCase fields, so a field named fooBar reads
            // the key foo_bar.
            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            val response = try {
                gson.fromJson(newSessionId, AdInfoResponse::class.java)
            } catch (e: JsonSyntaxException) {
                AppLogger.logException(e)
                null
            }
            if (response != null) {
                setAdInfoEntities(response.asDatabaseModel())
                return
            }
        }
    }
    // Reached when no update is required, no payload was found, or the payload did not parse, so
    // the database copy is the fallback.
    setAdInfoEntities(dao.getAdInfo())
}
