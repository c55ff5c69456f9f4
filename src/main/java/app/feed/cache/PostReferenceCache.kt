/*
 * Maps each parent id to a list of PostReference entries in a concurrent map. The given list
 * itself is stored, not a copy. getChildIds returns the distinct child ids for one parent.
 * filterNewChildIds keeps only candidate ids that no other parent references.
 */
package app.feed.cache

import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import java.util.concurrent.ConcurrentHashMap

class PostReferenceCache {

    val references = ConcurrentHashMap<String, List<PostReference>>()

    fun getReferences(parent: String?): List<PostReference> {
        parent ?: return mutableListOf()
        return references[parent] ?: mutableListOf()
    }

    fun getChildIds(parent: String?): ArrayList<String> {
        parent ?: return arrayListOf()
        val refIds = getReferences(parent).map { it.childId }
        return if (refIds.isEmpty()) {
            arrayListOf()
        } else {
            ArrayList(refIds.distinct())
        }
    }

    fun filterNewChildIds(parentId: String, childIdList: ArrayList<String>): ArrayList<String> {
        val targetChildIds = ArrayList<String>()
        val allExistingChildIds = ArrayList<String>()

        // 親IDが同じReferenceを除くIDの配列を返す
        val filteredRef = references.filter { it.key != parentId }

        // existing childIds
        allExistingChildIds.addAll(filteredRef.values.map { references ->
            references.map { ref -> ref.childId }
        }.flatten())
        val existingChildIds = allExistingChildIds.distinct()

        // filter target childIds
        childIdList.forEach { childId ->
            if (!existingChildIds.contains(childId)) {
                targetChildIds.add(childId)
            }
        }

        return targetChildIds
    }

    fun putReferences(parent: String?, children: List<PostReference>?) {
        parent ?: return
        children ?: return
        references[parent] = children
    }
}
