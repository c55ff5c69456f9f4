package prccore

/**
 * The PRC SDK's small service registry: each type is registered with a factory and built once, on
 * its first lookup.
 */
class DiContainer {
    private val factories = HashMap<Class<*>, () -> Any>()
    private val instances = HashMap<Class<*>, Any>()

    companion object {
        @JvmStatic
        fun <T : Any> register(container: DiContainer, type: Class<T>, factory: () -> T) {
            container.factories[type] = factory
            container.instances.remove(type)
        }

        /** The instance registered for [type]; throws when none was registered. */
        @JvmStatic
        fun resolve(container: DiContainer, type: Class<*>): Any =
            container.instances.getOrPut(type) {
                val factory = container.factories[type] ?: throw IllegalStateException("${type.name} is not registered")
                factory()
            }
    }
}
