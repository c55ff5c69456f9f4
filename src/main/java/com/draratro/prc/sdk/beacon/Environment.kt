/*
 * Deployment environments, each holding a fixed string value.
 */
package com.draratro.prc.sdk.beacon

internal enum class Environment(val value: String) {
    DEVELOPMENT(value = "dev-"),
    STAGING(value = "stg-"),
    PRODUCTION(value = "");
}
