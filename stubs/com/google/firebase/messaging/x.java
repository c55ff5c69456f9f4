// Stand-in for Firebase Messaging (R8 name): ends the wake lock that a delivered intent held; the stand-in takes none.
package com.google.firebase.messaging;

import android.content.Intent;

public final class x {
    private x() {
    }

    public static void b(Intent intent) {
    }
}
