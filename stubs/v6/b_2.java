// Stand-in for the R8 merge class v6.b_2: Hilt's FragmentGetContextFix check and a null check.
package v6;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

public final class b_2 {
    private b_2() {}

    /** FragmentGetContextFix.isFragmentGetContextFixDisabled. */
    public static boolean z(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    /** Preconditions.checkNotNull with a message. */
    public static <T> T o(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }
}
