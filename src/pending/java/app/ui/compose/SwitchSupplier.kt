package app.ui.compose

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.room.TriggerBasedInvalidationTracker
import com.draratro.nfx.app.sfrc.AppComponentImpl
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.notification.NotificationController
import com.draratro.nfx.app.sfrc.ui.common.TextSizeManager
import app.tls.AppEntryPoint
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
        13 -> TriggerBasedInvalidationTracker.e()
        14 -> TriggerBasedInvalidationTracker.b()
        15 -> TriggerBasedInvalidationTracker.a()
        16 -> TriggerBasedInvalidationTracker.f()
        17 -> TriggerBasedInvalidationTracker.d()
        18 -> try {
            val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
            // The method is not public, so access must be opened before it is invoked.
            declaredMethod.isAccessible = true
            declaredMethod
        } catch (e: Throwable) {
            // Any failure, including a missing method, gives null instead of an exception.
            null
        }
        19 -> try {
            // Kind 19 gives null when the lazy value is null or when no beginTransaction(int,
            // SQLiteTransactionListener, int, CancellationSignal) exists.
            val value = (androidx.sqlite.db.framework.c_2.d as Lazy<*>).value as Method?
            value?.returnType?.getDeclaredMethod(
                "beginTransaction",
                Int::class.javaPrimitiveType,
                SQLiteTransactionListener::class.java,
                Int::class.javaPrimitiveType,
                CancellationSignal::class.java,
            )
        } catch (e: Throwable) {
            null
        }
        20 -> OkHttpClient()
        21 -> null
        // This throws if the application instance is unset, or if the entry point is not an
        // AppComponentImpl.
        22, 23, 26 -> (kotlin.reflect.w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponentImpl).repository()
        24 -> (kotlin.reflect.w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponentImpl)
            .notificationControllerProvider.get() as NotificationController
        25 -> (kotlin.reflect.w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponentImpl).logManager()
        27 -> (kotlin.reflect.w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponentImpl)
            .textSizeManagerProvider.get() as TextSizeManager
        28 -> mutableStateOf(false)
        else -> Unit
    }
}
