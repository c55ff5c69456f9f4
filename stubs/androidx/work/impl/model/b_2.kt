// Stand-in for WorkProgressDao's R8-named insert adapter (read by DeferredAction's kind 3): inserts through the real DAO.
package androidx.work.impl.model

class b_2(private val dao: WorkProgressDao) {
    fun insert(progress: WorkProgress) = dao.insert(progress)
}
