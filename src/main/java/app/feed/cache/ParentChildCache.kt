package app.feed.cache

import java.util.concurrent.ConcurrentHashMap

class ParentChildCache {
    val childIdsByParent = ConcurrentHashMap<String, MutableList<Any>>()

    fun getReferences(parentId: String): List<Any> {
        // An unknown parent gives a fresh empty list and adds nothing to the map.
        return childIdsByParent[parentId] ?: mutableListOf()
    }
}
