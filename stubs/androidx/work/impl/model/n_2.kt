// Stand-in for the R8 name androidx.work.impl.model.n_2 as ActionRunnable's kind 7 uses it: Glide's active resources (b the active map, c the queue of collected references).
package androidx.work.impl.model

import java.lang.ref.ReferenceQueue

class n_2 {
    @JvmField val b: Any = HashMap<Any?, Any?>()
    @JvmField val c: Any = ReferenceQueue<Any>()
}
