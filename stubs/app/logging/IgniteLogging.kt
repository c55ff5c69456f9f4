// Stand-in for the Digital Turbine Ignite SDK's logging (an ad SDK, not rebuilt): errors go to logcat.
package app.logging

import android.util.Log

class IgniteLogging {
    val logger: Logger? = Logger()

    class Logger {
        fun e(message: String, error: Throwable?) {
            Log.e("Ignite", message, error)
        }
    }

    companion object {
        @JvmStatic val instance = IgniteLogging()
    }
}
