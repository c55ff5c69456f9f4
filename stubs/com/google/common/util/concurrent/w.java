// Stand-in for the R8 name com.google.common.util.concurrent.w: Guava's closer, whose logger a reports failed closes.
package com.google.common.util.concurrent;

import java.util.logging.Logger;

public final class w {
    public static final Logger a = Logger.getLogger(w.class.getName());
}
