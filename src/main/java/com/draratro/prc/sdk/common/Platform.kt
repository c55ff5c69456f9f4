/*
 * Lists the push platforms, each carrying its name as a string value.
 */
package com.draratro.prc.sdk.common

enum class Platform(val value: String) {
    GCM("GCM"),
    GCM_SANDBOX("GCM_SANDBOX")
}
