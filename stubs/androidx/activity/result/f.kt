// Stand-in for the R8 name androidx.activity.result.f: ActivityResultLauncher.
package androidx.activity.result

typealias f<I> = ActivityResultLauncher<I>
