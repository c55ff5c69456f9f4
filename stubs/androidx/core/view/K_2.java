// Stand-in for the R8 merge class androidx.core.view.K_2: ViewCompat's z and elevation reads.
package androidx.core.view;

import android.view.View;

public final class K_2 {
    private K_2() {}

    /** ViewCompat.getZ. */
    public static float g(View view) {
        return ViewCompat.getZ(view);
    }

    /** ViewCompat.getElevation. */
    public static float e(View view) {
        return ViewCompat.getElevation(view);
    }
}
