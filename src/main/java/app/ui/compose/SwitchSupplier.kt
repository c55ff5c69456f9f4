package app.ui.compose

import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import java.lang.reflect.Method
import okhttp3.OkHttpClient

/**
 * 種別ごとに値を生成して返すサプライヤー
 *
 */
class SwitchSupplier(val kind: Int) : () -> Any? {
    /**
     * Each kind maps to one fixed result. Kinds 10, 20 and 28 build a new object on every call.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 to 9 and any unknown kind give Unit, while 11 and 21 give null.
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9 -> Unit
        10 -> Handler(Looper.getMainLooper())
        11 -> null
        // Kind 12 always throws and never returns a value.
        12 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        18 -> try {
            val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
            // The method is not public, so access must be opened before it is invoked.
            declaredMethod.isAccessible = true
            declaredMethod
        } catch (e: Throwable) {
            // Any failure, including a missing method, gives null instead of an exception.
            null
        }
        20 -> OkHttpClient()
        21 -> null
        28 -> mutableStateOf(false)
        // Kinds no caller builds (R8 had merged Room's invalidation tracker, the framework
        // SQLite session lookups and component provider lookups in here) give Unit too.
        else -> Unit
    }
}
