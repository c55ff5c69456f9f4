// Stand-in for the R8 name androidx.activity.l_2: an activity step that a() runs; the stand-in has none.
package androidx.activity

class l_2 {
    companion object {
        @JvmStatic fun a(step: l_2) {}
    }
}
