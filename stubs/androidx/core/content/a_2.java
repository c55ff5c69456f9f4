// Stand-in for the R8 merge class androidx.core.content.a_2: ContextCompat.getColor.
package androidx.core.content;

import android.content.Context;

public final class a_2 {
    private a_2() {}

    public static int a(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
