// Stands in for Jetpack Compose (material3 snackbars): a host state that shows one message at a time for its duration.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.material3

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.s_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

enum class SnackbarDuration { Short, Long, Indefinite }
enum class SnackbarResult { Dismissed, ActionPerformed }

class SnackbarVisuals(val message: String, val actionLabel: String?, val withDismissAction: Boolean, val duration: SnackbarDuration)

class SnackbarData internal constructor(val visuals: SnackbarVisuals, private val result: CompletableDeferred<SnackbarResult>) {
    fun performAction() {
        result.complete(SnackbarResult.ActionPerformed)
    }

    fun dismiss() {
        result.complete(SnackbarResult.Dismissed)
    }
}

open class SnackbarHostState {
    var currentSnackbarData: SnackbarData? by mutableStateOf(null)
        private set

    /** Shows [message] until its duration ends, its action is performed or it is dismissed. */
    suspend fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        withDismissAction: Boolean = false,
        duration: SnackbarDuration = if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite,
    ): SnackbarResult {
        val result = CompletableDeferred<SnackbarResult>()
        val data = SnackbarData(SnackbarVisuals(message, actionLabel, withDismissAction, duration), result)
        // Sets the new message at once, replacing any snackbar still shown, unlike Compose, which
        // queues each call until the earlier one ends.
        currentSnackbarData = data
        try {
            val millis = when (duration) {
                SnackbarDuration.Short -> 4000L
                SnackbarDuration.Long -> 10000L
                SnackbarDuration.Indefinite -> Long.MAX_VALUE
            }
            return withTimeoutOrNull(millis) { result.await() } ?: SnackbarResult.Dismissed
        } finally {
            if (currentSnackbarData === data) currentSnackbarData = null
        }
    }
}

/** R8 name of SnackbarHostState. */
class S2_2 : SnackbarHostState()

/**
 * Unlike Compose's host, this draws no snackbar and ignores the modifier: it hands the current
 * message to showText and passes the data to snackbar.
 */
fun SnackbarHost(hostState: SnackbarHostState, modifier: s_2 = Modifier, snackbar: (SnackbarData) -> Unit = {}) {
    val data = hostState.currentSnackbarData ?: return
    showText(currentComposer, data.visuals.message)
    snackbar(data)
}

object SnackbarHostKt {
    @JvmStatic fun SnackbarHost(hostState: SnackbarHostState, modifier: s_2?, snackbar: Any?, composer: androidx.compose.runtime.j_2, changed: Int, default: Int) =
        e_2.l(hostState, modifier, snackbar, composer, changed, default)
}
