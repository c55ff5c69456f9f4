// Stand-in for Firebase core (R8 name of the app object): its context and name.
package com.google.firebase;

import android.content.Context;
import android.util.Base64;
import java.nio.charset.StandardCharsets;

public class g {
    public Context a;
    public String b;

    g(Context context, String name) {
        a = context;
        b = name;
    }

    /** Checks that the app is usable; a stand-in app is never deleted. */
    public void a() {
    }

    /** Key that names this app's stored files. */
    public String d() {
        return Base64.encodeToString(b.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
