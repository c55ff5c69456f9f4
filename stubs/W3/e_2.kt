// Stand-in for the R8-named decoder of the push SDK's embedded keys. The keys are hidden in the
// code and stay hidden: nothing is decoded, and the two values (app id, secret key) stay blank.
package W3

class e_2(@Suppress("UNUSED_PARAMETER") kind: Int) {
    companion object {
        @JvmStatic
        fun d(): List<String> = listOf("", "")
    }
}
