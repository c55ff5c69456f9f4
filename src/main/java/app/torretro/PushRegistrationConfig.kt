package app.torretro

/**
 * The values a PRC request is built from. As the registration config it holds the project's keys,
 * project name, platform and server host; as a request's signature builder the same four slots hold
 * the method, path, date and body, with the secret key to sign them.
 */
class PushRegistrationConfig(
    @JvmField var keysOrDate: Any? = null,
    @JvmField var clientIdOrMethod: Any? = null,
    @JvmField var platformOrBody: Any? = null,
    @JvmField var hostOrPath: Any? = null,
) {
    @JvmField
    var secretKey: Any? = null
}
