package app.abtest

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.input.internal.selection.b_2
import androidx.core.view.x0_2
import app.abtest2.LocalABTestInfo
import shutdown.ShutdownThread
import logdb.DatabaseHelper
import handler.MainHandlerCallback
import textdirection.TextDirectionAlgorithm
import com.bumptech.glide.load.engine.e_2
import com.google.android.gms.internal.consent_sdk.c_2
import com.google.android.gms.internal.mlkit_vision_face.zzkr
import com.google.android.gms.internal.mlkit_vision_face.zzks
import com.google.android.gms.internal.mlkit_vision_face.zzku
import com.google.android.gms.internal.mlkit_vision_face.zzlm
import com.google.android.gms.internal.mlkit_vision_face.zzlo
import com.google.android.gms.internal.mlkit_vision_face.zzoa
import com.google.android.gms.internal.mlkit_vision_face.zzof
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.l_2
import com.google.android.material.internal.m_2
import com.google.android.material.internal.n_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.framework.LogContent
import com.draratro.nfx.app.sfrc.activitylog.framework.LogDatabaseException
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.util.concurrent.Executors

// Serves several unrelated roles; the constructor used decides what `target` holds.
class ABTestDatabase : m_2, zzoa, b_2 {

    /**
     * Its type depends on the constructor: SparseArray, Handler, executor, DatabaseHelper,
     * TextDirectionAlgorithm or whatever the two generic constructors get.
     */
    @JvmField
    val target: Any?

    @JvmField
    var open: Boolean = false

    constructor(target: Any?, open: Boolean) {
        this.target = target
        this.open = open
    }

    /**
     * Same effect as the constructor above, with the parameters in the other order.
     */
    constructor(open: Boolean, target: Any?) {
        this.open = open
        this.target = target
    }

    /**
     * Loads local A/B test entries from resources, but only when the boolean flag resource is
     * true. Otherwise the array stays empty.
     */
    constructor(context: NewsSuiteApplication) {
        this.target = SparseArray<LocalABTestInfo>()
        val resources = context.resources
        open = resources.getBoolean(R.bool.ab_test_db_is_open_flag)
        if (open) {

            val abtestIdSettings = resources.obtainTypedArray(R.array.realm_ab_test_settings)
            val abtestSettingCount = abtestIdSettings.length()
            for (i in 0 until abtestSettingCount) {
                try {
                    val id = abtestIdSettings.getResourceId(i, -1)
                    // Each entry holds seven resource ids in a fixed order: id, locales, install
                    // version code, current version codes, device, manufacturer, rate.
                    val settings = resources.obtainTypedArray(id)

                    // return@run skips only this entry. Each early exit recycles the entry's array
                    // first because it was already obtained.
                    run {
                        val abtestId = settings.getResourceId(0, -1)
                        if (abtestId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test ID is not valid")
                            settings.recycle()
                            return@run
                        }

                        val localesArrayId = settings.getResourceId(1, -1)
                        if (localesArrayId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test locale field is not valid")
                            settings.recycle()
                            return@run
                        }

                        val installVersionCode = settings.getResourceId(2, -1)
                        if (installVersionCode == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test install version code field is not valid")
                            settings.recycle()
                            return@run
                        }
                        val currentVersionCode = settings.getResourceId(3, -1)
                        if (currentVersionCode == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test current version code field is not valid")
                            settings.recycle()
                            return@run
                        }
                        val deviceArrayId = settings.getResourceId(4, -1)
                        if (deviceArrayId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test device field is not valid")
                            settings.recycle()
                            return@run
                        }
                        val manufactureArrayId = settings.getResourceId(5, -1)
                        if (manufactureArrayId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test manufacturer field is not valid")
                            settings.recycle()
                            return@run
                        }

                        val rateArrayId = settings.getResourceId(6, -1)
                        if (rateArrayId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test rate field is not valid")
                            settings.recycle()
                            return@run
                        }

                        val installVersionCodeStr = resources.getString(installVersionCode)
                        // An empty install version code string is stored as -1.
                        val installVersionCodeNum = if (TextUtils.isEmpty(installVersionCodeStr)) -1 else Integer.parseInt(installVersionCodeStr)
                        // A non-numeric id throws. The catch below logs it and the loop goes on
                        // with the next entry.
                        val abTestNumber = Integer.parseInt(resources.getString(abtestId))
                        val abTestInfo = LocalABTestInfo(
                            abTestNumber,
                            installVersionCodeNum,
                            resources.getIntArray(currentVersionCode).toList(),
                            resources.getStringArray(localesArrayId).toList(),
                            resources.getStringArray(manufactureArrayId).toList(),
                            resources.getString(deviceArrayId),
                            resources.getIntArray(rateArrayId).toList()
                        )

                        // Entries are keyed by test number. SparseArray.append falls back to put
                        // for a key that is not larger than all existing keys, so a repeated
                        // number replaces the earlier entry.
                        settings.recycle()
                        (target as SparseArray<LocalABTestInfo>).append(abTestNumber, abTestInfo)
                    }
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }
            // The outer array is recycled only after every entry has been read.
            abtestIdSettings.recycle()
        }
    }

    constructor(type: Int) {
        when (type) {
            // Type 5 posts to the main looper. Every other type gets a single-thread executor that
            // a shutdown hook can reach.
            5 -> {
                this.target = Handler(Looper.getMainLooper(), MainHandlerCallback(1))
            }
            else -> {
                this.target = Executors.newFixedThreadPool(1)
                this.open = false
                Runtime.getRuntime().addShutdownHook(ShutdownThread(this, 1))
            }
        }
    }

    /**
     * Starts closed, so every table operation throws until open is set to true.
     */
    constructor(helper: DatabaseHelper) {
        this.open = false
        this.target = helper
    }

    constructor(algorithm: TextDirectionAlgorithm?, defaultIsRtl: Boolean) {
        this.target = algorithm
        this.open = defaultIsRtl
    }

    @Throws(LogDatabaseException::class)
    fun createTable(table: String, columns: String): Int {
        // Locks the same monitor as the @Synchronized methods, so all table operations run one at
        // a time.
        synchronized(this) {
            if (!open) {
                throw LogDatabaseException("DB is not open")
            }
            (target as DatabaseHelper).createTable(table, columns)
        }
        // Always 1 once no exception was thrown.
        return 1
    }

    /**
     * Requires target to be a BottomSheetBehavior. open decides whether the bottom gesture inset
     * is also recorded.
     */
    override fun b(view: View, insets: x0_2, padding: n_2): x0_2 {
        val impl = insets.a
        val systemInsets = impl.g(519)
        val gestureInsets = impl.g(32)
        val top = systemInsets.top
        val behavior = target as BottomSheetBehavior<*>
        behavior.w = top
        val isRtl = l_2.g(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        if (behavior.o) {
            val insetBottom = insets.a()
            behavior.v = insetBottom
            paddingBottom = insetBottom + padding.d
        }
        val left = systemInsets.left
        if (behavior.p) {
            // Which saved padding goes on the left flips in right-to-left layout. The system inset
            // is added on top.
            paddingLeft = (if (isRtl) padding.c else padding.a) + left
        }
        val right = systemInsets.right
        if (behavior.q) {
            paddingRight = (if (isRtl) padding.a else padding.c) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed = false
        if (behavior.s && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            changed = true
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            changed = true
        }
        if (behavior.u && layoutParams.topMargin != systemInsets.top) {
            layoutParams.topMargin = systemInsets.top
            changed = true
        }
        // layoutParams are reassigned only when a margin actually changed, to avoid needless
        // layout passes.
        if (changed) {
            view.layoutParams = layoutParams
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val handleGestureInsets = this.open
        if (handleGestureInsets) {
            behavior.m = gestureInsets.bottom
        }
        // The behavior is updated only if a bottom or gesture inset was recorded above.
        if (behavior.o || handleGestureInsets) {
            behavior.J()
        }
        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }

    fun isOpen(): Boolean {
        return open
    }

    @Synchronized
    @Throws(LogDatabaseException::class)
    fun delete(table: String, where: String): Int {
        if (!open) {
            throw LogDatabaseException("DB is not open")
        }
        return (target as DatabaseHelper).delete(table, where)
    }

    @Throws(LogDatabaseException::class)
    fun dropTable(table: String): Int {
        synchronized(this) {
            if (!open) {
                throw LogDatabaseException("DB is not open")
            }
            val helper = target as DatabaseHelper
            try {
                // IF EXISTS makes dropping a missing table a no-op.
                val sql = "DROP TABLE IF EXISTS " + table
                (helper.database as SQLiteDatabase).execSQL(sql)
            } catch (e: SQLException) {
                // SQLite failures reach callers only as LogDatabaseException, carrying the
                // original message.
                throw LogDatabaseException(e.message)
            }
        }
        return 1
    }

    @Throws(LogDatabaseException::class)
    fun recreateTable(table: String): Int {
        synchronized(this) {
            if (!open) {
                throw LogDatabaseException("DB is not open")
            }
            val helper = target as DatabaseHelper
            try {
                val sql = "DROP TABLE IF EXISTS " + table
                (helper.database as SQLiteDatabase).execSQL(sql)
                // The recreated table always gets this fixed log schema, whatever columns it had
                // before.
                helper.createTable(table, "id INTEGER PRIMARY KEY AUTOINCREMENT, logParam TEXT")
            } catch (e: SQLException) {
                throw LogDatabaseException(e.message)
            }
        }
        return 1
    }

    @Synchronized
    @Throws(LogDatabaseException::class)
    fun insert(table: String, content: LogContent): Long {
        if (!open) {
            throw LogDatabaseException("DB is not open")
        }
        val helper = target as DatabaseHelper
        try {
            // The measured time covers value conversion plus the insert. It is recorded only when
            // no exception was thrown.
            val currentTimeMillis = System.currentTimeMillis()
            val values = DatabaseHelper.toContentValues(content)
            // SQLiteDatabase.insert returns the new row id, or -1 if the row was not inserted.
            val insert = (helper.database as SQLiteDatabase).insert(table, null, values)
            helper.recordInsertTime(System.currentTimeMillis() - currentTimeMillis)
            return insert
        } catch (e: SQLException) {
            throw LogDatabaseException(e.message)
        }
    }

    // True when the first strong directional character within `count` chars is right-to-left;
    // falls back to the default when none is found.
    fun isRtl(count: Int, sequence: CharSequence?): Boolean {
        // count must fit within the sequence. For example, length 5 with count 6 throws.
        if (sequence == null || count < 0 || sequence.length - count < 0) {
            throw IllegalArgumentException()
        }
        // Without an algorithm, no scan is done and the default in open is returned.
        if ((target as TextDirectionAlgorithm?) == null) {
            return isOpen()
        }
        // State 2 means undecided, 1 means left-to-right and 0 means right-to-left. The scan stops
        // at the first strong character. For "12ab", the digits stay undecided and 'a' gives
        // false.
        var state = 2
        var index = 0
        while (index < count && state == 2) {
            val directionality = Character.getDirectionality(sequence[index])
            state = when (directionality.toInt()) {
                // Java directionality codes: 0, 14 and 15 are left-to-right, embedding and
                // override. 1, 2, 16 and 17 are right-to-left, Arabic, embedding and override.
                0, 14, 15 -> 1
                1, 2, 16, 17 -> 0
                else -> 2
            }
            index++
        }
        return if (state != 0) {
            if (state != 1) isOpen() else false
        } else {
            true
        }
    }

    @Synchronized
    @Throws(LogDatabaseException::class)
    fun query(sql: String): c_2 {
        if (!open) {
            throw LogDatabaseException("DB is not open")
        }
        val helper = target as DatabaseHelper
        try {
            val currentTimeMillis = System.currentTimeMillis()
            val cursor = (helper.database as SQLiteDatabase).rawQuery(sql, null)
            // Query time is recorded only after the cursor has been wrapped without error.
            val result = c_2(cursor, 15)
            helper.recordQueryTime(System.currentTimeMillis() - currentTimeMillis)
            return result
        } catch (e: SQLException) {
            throw LogDatabaseException(e.message)
        }
    }

    @Synchronized
    fun recycle(resource: e_2, forceNextFrame: Boolean) {
        // open is true while b() runs, so a recycle call made from inside b() is posted to the
        // handler instead of running recursively.
        if (!open && !forceNextFrame) {
            open = true
            resource.b()
            open = false
        } else {
            (target as Handler).obtainMessage(1, resource).sendToTarget()
        }
    }

    override fun zza(): zzof {
        val builder = zzku()
        // open selects TYPE_THICK, otherwise TYPE_THIN. target must be a zzks here.
        builder.c = if (open) zzkr.TYPE_THICK else zzkr.TYPE_THIN
        val options = zzlm()
        options.a = target as zzks
        builder.e = zzlo(options)
        return zzof(builder, 0)
    }

    companion object {
        @JvmField
        var instance: ABTestDatabase? = null
    }
}
