// Stand-in for the R8 name androidx.activity.j_2: the activity's fully-drawn executor, whose b is the runnable waiting for the next frame.
package androidx.activity

class j_2 {
    @JvmField var b: Runnable? = null
}
