// Stand-in for the R8 name com.bumptech.glide.load.engine.b_2: Glide's weak reference to an active resource.
package com.bumptech.glide.load.engine;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class b_2 extends WeakReference<Object> {
    public b_2(Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
    }
}
