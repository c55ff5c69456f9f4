package androidx.lifecycle

class StatefulObserver {

    @JvmField
    var a: Lifecycle.State? = null
    lateinit var b: LifecycleEventObserver

    /**
     * a must be set before the first call; null throws NullPointerException.
     */
    fun a(owner: LifecycleOwner, event: Lifecycle.Event) {
        val nextState = event.targetState
        val currentState: Lifecycle.State = a ?: throw NullPointerException()

        // The lower of the two states is held while the observer is notified.
        val newState = if (nextState != null) {
            if ((nextState.compareTo(currentState)) < 0) nextState else currentState
        } else {
            currentState
        }
        // From STARTED with ON_RESUME, STARTED is held during dispatch, then RESUMED.
        a = newState

        b.onStateChanged(owner, event)
        // If b.onStateChanged throws, a stays at the lower state.
        a = nextState
    }
}
