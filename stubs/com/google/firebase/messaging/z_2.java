// Stand-in for Firebase Messaging (R8 name): an intent being handled and the task that ends with it.
package com.google.firebase.messaging;

import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class z_2 {
    public final Intent a;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public z_2(Intent intent) {
        a = intent;
    }
}
