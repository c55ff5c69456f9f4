/*
 * Keeps an ordered list of FeedReference entries for each parent id in a concurrent map, and
 * answers lookups about that parent's children. A null parent or child id gives an empty list or
 * false instead of an error. putReferences replaces a parent's list with fresh references built
 * from child ids. updateReferences rebuilds the list in the new child order but reuses reference
 * objects for ids already present, so their agreed and enable values carry over.
 */
package app.feed.cache

import com.draratro.nfx.app.sfrc.database.item.entity.FeedReference
import java.util.concurrent.ConcurrentHashMap

class FeedReferenceCache {

    val references = ConcurrentHashMap<String, List<FeedReference>>()

    fun getReferences(parent: String?): List<FeedReference> {
        // A null parent gives a new empty list, and an unknown parent does too, so callers never
        // get null.
        parent ?: return mutableListOf()
        return references[parent] ?: mutableListOf()
    }

    fun getChildIds(parent: String?): ArrayList<String> {
        parent ?: return arrayListOf()
        val refIds = getReferences(parent).map { it.childId }
        return if (refIds.isEmpty()) {
            arrayListOf()
        } else {
            // distinct keeps the first occurrence in its original order, for example children [a,
            // b, a] give [a, b].
            ArrayList(refIds.distinct())
        }
    }

    fun isAgreed(parent: String?, childId: String?): Boolean {
        parent ?: return false
        childId ?: return false

        val references = getReferences(parent)
        // The first reference whose childId matches decides the result, and later duplicates are
        // ignored; no match gives false.
        references.forEach {
            if (it.childId == childId) {
                return it.agreed
            }
        }
        return false
    }

    fun isEnabled(parent: String?, childId: String?): Boolean {
        parent ?: return false
        childId ?: return false

        val references = getReferences(parent)
        // Same first-match rule as isAgreed, reading enable instead.
        references.forEach {
            if (it.childId == childId) {
                return it.enable
            }
        }
        return false
    }

    fun putReferences(parent: String?, children: List<String>?) {
        parent ?: return
        children ?: return
        val newRefs = mutableListOf<FeedReference>()
        // The index always equals the list's current size, so each add appends and the order
        // follows children.
        children.forEachIndexed { index, s ->
            newRefs.add(index, FeedReference.newInstance(parent, s))
        }
        references[parent] = newRefs
    }

    fun updateReferences(parent: String, children: List<String>?) {
        children ?: return

        val orgRefs = getReferences(parent)
        val newRefs = mutableListOf<FeedReference>()
        children.forEach { child ->
            // Reuse the existing reference if one exists, otherwise create a new one
            for (ref in orgRefs) {
                if (ref.childId == child) {
                    newRefs.add(ref)
                    return@forEach
                }
            }
            newRefs.add(FeedReference.newInstance(parent, child))
        }

        // The map entry is replaced rather than the old list mutated, so a list already returned
        // by getReferences keeps its previous contents.
        references[parent] = newRefs
    }
}
