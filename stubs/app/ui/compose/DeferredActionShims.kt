// Stand-in for the Room and WorkManager internals R8 merged into DeferredAction's kinds 2 and 3 (which nothing builds): their R8 member names, handing on to the real public API.
package app.ui.compose

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteDriver
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import androidx.work.impl.model.b_2

/** Room's connection manager, whose driver wrapper is protected in Room. */
abstract class BaseRoomConnectionManager {
    /** The driver that opens each connection. */
    class DriverWrapper(@JvmField val driver: SQLiteDriver) {
        companion object {
            /** Opens a connection to [fileName] through the wrapper's driver. */
            @JvmStatic
            fun a(manager: BaseRoomConnectionManager, wrapper: DriverWrapper, fileName: String) = wrapper.driver.open(fileName)
        }
    }
}

/** WorkManager's progress writer: [a] the work database, [c] its log tag. */
class WorkProgressUpdater(@JvmField val a: WorkDatabase) {
    companion object {
        @JvmField
        val c: String = Logger.tagWithPrefix("WorkProgressUpdater")
    }
}

/** The progress table's access: [a] its database, [b] its insert. */
class WorkProgressDao_Impl(@JvmField val a: RoomDatabase, @JvmField val b: b_2)

internal fun Logger.a(tag: String, message: String) = debug(tag, message)
internal fun Logger.g(tag: String, message: String) = warning(tag, message)
internal fun Logger.c(tag: String, message: String, th: Throwable) = error(tag, message, th)
internal fun WorkDatabase.m(): WorkSpecDao = workSpecDao()
internal fun WorkDatabase.l() = WorkProgressDao_Impl(this, b_2(workProgressDao()))
internal fun WorkSpecDao.j(id: String): WorkSpec? = getWorkSpec(id)
internal val WorkSpec.b get() = state
