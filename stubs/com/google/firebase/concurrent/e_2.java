// Stand-in for Firebase executors (R8 name, members from the app's calls)
package com.google.firebase.concurrent;

public class e_2 {
    public final java.util.concurrent.ExecutorService a;
    public e_2(java.util.concurrent.ExecutorService service) { a = service; }
}
