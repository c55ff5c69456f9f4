/*
 * Holds a group parameter as a plain key/value pair plus a config key/JSON value pair.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class ResourceInfoVariantGroupParam(
    val key: String?,
    val value: String?,
    val configKey: String?,
    val configJsonValue: String?
) {
    /**
     * True if either pair has both halves non-null and non-empty.
     */
    val hasEnableParams: Boolean
        get() = hasPlaneParam || hasConfigParam

    val hasPlaneParam: Boolean
        get() = !key.isNullOrEmpty() && !value.isNullOrEmpty()

    val hasConfigParam: Boolean
        get() = !configKey.isNullOrEmpty() && !configJsonValue.isNullOrEmpty()
}
