// Stand-in for an R8-merged holder in the Firebase Messaging package: the app keeps a pushed tab's web url (a), launch uri (b), referrer (c) and news ids (d) in it.
package com.google.firebase.messaging;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    public final int kind;
    public String a = "";
    public Uri b;
    public Uri c;
    public List<String> d = new ArrayList<>();

    public o_2(int kind) {
        this.kind = kind;
    }
}
