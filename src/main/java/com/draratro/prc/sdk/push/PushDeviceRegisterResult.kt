package com.draratro.prc.sdk.push

/**
 * Result of registering the device for push notifications.
 */
enum class PushDeviceRegisterResult {
    /**
     * SUCCESS is the only outcome here that is not an error.
     */
    SUCCESS,
    ILLEGAL_STATE_ERROR,
    GET_REGISTRATION_TOKEN_ERROR,
    GENERATE_URL_ERROR,
    GENERATE_SIGNATURE_ERROR,
    NETWORK_ERROR,
    SERVER_ERROR,
    NOT_REGISTERED_ERROR,
}
