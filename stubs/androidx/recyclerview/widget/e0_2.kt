// Stand-in for the R8 name androidx.recyclerview.widget.e0_2: RecyclerView.Adapter.
package androidx.recyclerview.widget

typealias e0_2<VH> = RecyclerView.Adapter<VH>
