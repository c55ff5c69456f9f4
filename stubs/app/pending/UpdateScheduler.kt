// Stand-in for a library's posted update (R8 merged it into the app's dispatch): update() runs the work once the post arrives.
package app.pending

open class UpdateScheduler(private val work: Runnable? = null) {
    @JvmField var updatePosted = false

    fun update() {
        work?.run()
    }
}
