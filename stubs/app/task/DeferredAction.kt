// Stand-in for a library's deferred callback (R8 merged it into the app's dispatch): fires its callback when run.
package app.task

class DeferredAction(@JvmField val callback: Callback) {
    fun interface Callback {
        fun fire()
    }
}
