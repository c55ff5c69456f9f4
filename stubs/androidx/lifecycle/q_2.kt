// Stand-in for the R8 merge class androidx.lifecycle.q_2: lifecycleScope, viewModelScope, liveData builders and LiveData transformations.
package androidx.lifecycle

import android.app.Activity
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

object q_2 {
    private val scopes = WeakHashMap<Lifecycle, B_2>()

    /** lifecycleScope: one scope per lifecycle, cancelled when it is destroyed. */
    @JvmStatic
    fun k(owner: LifecycleOwner): B_2 {
        val lifecycle = owner.lifecycle
        synchronized(scopes) {
            scopes[lifecycle]?.let { return it }
            val scope = B_2(lifecycle, SupervisorJob() + Dispatchers.Main.immediate)
            scopes[lifecycle] = scope
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) lifecycle.addObserver(scope)
            return scope
        }
    }

    /** viewModelScope. */
    @JvmStatic
    fun m(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** liveData(context, block) with the default timeout. */
    @JvmStatic
    fun <T> p(context: CoroutineContext, block: suspend LiveDataScope<T>.() -> Unit, mask: Int): LiveData<T> =
        liveData(context, block = block)

    /** Flow.asLiveData(). */
    @JvmStatic
    fun <T> a(flow: Flow<T>): LiveData<T> = flow.asLiveData()

    /** LiveData.distinctUntilChanged(). */
    @JvmStatic
    fun <T> g(source: LiveData<T>): LiveData<T> = source.distinctUntilChanged()

    /** LiveData.map(transform). */
    @JvmStatic
    fun <X, Y> u(source: LiveData<X>, transform: Function1<X, Y>): LiveData<Y> = source.map(transform)

    /** ReportFragment.injectIfNeededIn(activity). */
    @JvmStatic
    fun n(activity: Activity) = ReportFragment.injectIfNeededIn(activity)
}
