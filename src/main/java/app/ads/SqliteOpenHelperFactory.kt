/*
 * Acts as a SupportSQLite open-helper factory that rebuilds each configuration with the stored
 * context and hands it to the framework factory, and as a value callback that forwards each
 * request result to ADGDebugUtils.
 */
package app.ads

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.socdm.d.adgeneration.ADGDebugUtils

import app.callback.ValueCallback
import model.RequestResult

class SqliteOpenHelperFactory(
    val context: Context
) : ValueCallback, SupportSQLiteOpenHelper.Factory {

    override fun onChange(requestResult: RequestResult) {
        ADGDebugUtils.c(context, requestResult)
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val name = configuration.name
        val callback = configuration.callback?:throw IllegalArgumentException("Must set a callback to create the configuration.")
        // The no-backup directory needs a named database
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // The two true flags set useNoBackupDirectory and allowDataLossOnRecovery, and the
        // incoming configuration's own context is replaced by the stored one.
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration(
                context,
                name,
                callback,
                true,
                true
            )
        )
    }
}
