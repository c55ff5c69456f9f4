/*
 * Adds a suppressed exception according to the Android SDK level. Below 19 it uses
 * PlatformSupport's implementation, while at 19 or above, or when the level is null, it calls
 * Throwable.addSuppressed directly.
 */
package app.exception

import platform.PlatformSupport

open class ThrowableSuppressionFallback : PlatformSupport {
    constructor() : super(0)

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Fall back to old behaviour on Android APIs older than 19
        val sdkVersion = SdkVersionHolder.sdkVersion
        if (sdkVersion != null && sdkVersion < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    constructor(i: Int) : super(0)
}
