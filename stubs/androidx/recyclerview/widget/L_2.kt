// Stand-in for the R8 name androidx.recyclerview.widget.L_2: ItemTouchHelper.Callback under its R8 member names.
package androidx.recyclerview.widget

abstract class L_2 : ItemTouchHelper.Callback() {
    /** getMovementFlags. */
    abstract fun d(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int

    /** onMove. */
    abstract fun g(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean

    /** onSwiped. */
    abstract fun j(viewHolder: RecyclerView.ViewHolder)

    /** onMoved. */
    open fun h(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int) =
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, 0, 0)

    /** onSelectedChanged. */
    open fun i(viewHolder: RecyclerView.ViewHolder?, actionState: Int) = super.onSelectedChanged(viewHolder, actionState)

    /** clearView. */
    open fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) = super.clearView(recyclerView, viewHolder)

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int = d(recyclerView, viewHolder)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        g(recyclerView, viewHolder, target)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = j(viewHolder)

    override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder,
                         toPos: Int, x: Int, y: Int) = h(recyclerView, viewHolder, fromPos, target, toPos)

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) = i(viewHolder, actionState)

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) = a(recyclerView, viewHolder)
}
