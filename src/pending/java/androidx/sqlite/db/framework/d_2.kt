/*
 * On corruption, wraps the damaged SQLiteDatabase through DialogHelper with the AdPreloadCallback
 * and passes the result to the DatabaseCallback.
 */
package androidx.sqlite.db.framework

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import app.ads.bridge.AdPreloadCallback
import app.database.DatabaseCallback
import com.draratro.nfx.app.sfrc.ui.dialog.DialogHelper

class d_2(
    val a: DatabaseCallback,
    val b: AdPreloadCallback,
) : DatabaseErrorHandler {

    override fun onCorruption(db: SQLiteDatabase?) {
        // Reading the static field initialises class f.
        f.h
        // db!! throws NullPointerException if null is passed in.
        val supportDb = DialogHelper.getSupportDatabase(b, db!!)
        a.onCorruption(supportDb)
    }
}
