// Stand-in for the R8 name androidx.recyclerview.widget.G0_2: RecyclerView.ViewHolder.
package androidx.recyclerview.widget

typealias G0_2 = RecyclerView.ViewHolder
