// Stand-in for the R8 name androidx.activity.contextaware.d_2: OnContextAvailableListener, whose onContextAvailable (context unused) is named a.
package androidx.activity.contextaware;

import android.content.Context;

public interface d_2 extends OnContextAvailableListener {
    void a();

    @Override
    default void onContextAvailable(Context context) {
        a();
    }
}
