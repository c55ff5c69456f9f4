package app.torretro

/** The key that signs PRC requests. */
class PushSecretKey(@JvmField val key: String)
