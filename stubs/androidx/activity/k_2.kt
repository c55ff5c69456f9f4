// Stand-in for the R8 name androidx.activity.k_2: ComponentActivity, whose back-press step c() runs the default back handling.
package androidx.activity

open class k_2 : ComponentActivity() {
    companion object {
        @JvmStatic
        fun c(activity: k_2) = activity.onBackPressedDispatcher.onBackPressed()
    }
}
