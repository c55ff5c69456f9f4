// Stand-in for the R8 name androidx.recyclerview.widget.N_2: ItemTouchHelper, whose attachToRecyclerView is named e.
package androidx.recyclerview.widget

class N_2(callback: ItemTouchHelper.Callback) : ItemTouchHelper(callback) {
    fun e(recyclerView: RecyclerView?) = attachToRecyclerView(recyclerView)
}
