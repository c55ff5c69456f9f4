package app.torretro

/** The registration request service of one registrar. */
class PushDeviceRegisterEvent(@JvmField val registrar: PushRegistrar)
