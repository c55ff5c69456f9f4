// Stand-in for the Digital Turbine Ignite SDK's error event parameters (an ad SDK, not rebuilt).
package app.util2

/** The parameters of an error event: its reason and the failure's message. */
fun buildErrorParams(error: Throwable, reason: Any?): Map<String, Any?> =
    mapOf("reason" to reason, "message" to error.message)
