/*
 * Extension helpers over lists of PostReference rows. They return child ids, test whether a child
 * is present, and collect deduplicated TopNewsExtractInfo and LayoutInfo values in list order.
 */
@file:JvmName("PostReferenceKt")

package com.draratro.nfx.app.sfrc.database.item.entity

import app.feed.cache.LayoutInfo
import app.feed.cache.TopNewsExtractInfo

/**
 * Rows with an empty childId are skipped. Order and duplicates are kept, so ids "a", "", "a" give
 * ["a", "a"].
 */
fun List<PostReference>.asChildIdList(): List<String> {
    val list = mutableListOf<String>()
    forEach {
        if (it.childId.isNotEmpty()) {
            list.add(it.childId)
        }
    }
    return list
}

/**
 * Linear scan using exact string equality. It returns false for an empty list.
 */
fun List<PostReference>.containsChild(childId: String): Boolean {
    forEach {
        if (it.childId == childId) return true
    }
    return false
}

/**
 * reason is only checked for null: null gives an empty list, and any other value collects from
 * every row. distinct() keeps the first of each equal value in list order.
 */
fun List<PostReference>.getTopNewsExtractInfoList(reason: String?): MutableList<TopNewsExtractInfo> {
    if (reason == null) return ArrayList()

    val list = ArrayList<TopNewsExtractInfo>()
    forEach {
        list.add(it.topNewsExtractInfo)
    }

    return if (list.isEmpty()) {
        ArrayList()
    } else {
        list.distinct().toMutableList()
    }
}


/**
 * Works like getTopNewsExtractInfoList but skips rows whose layoutInfo is null.
 */
fun List<PostReference>.getLayoutInfoList(reason: String?): MutableList<LayoutInfo> {
    if (reason == null) return ArrayList()

    val list = ArrayList<LayoutInfo>()
    forEach {
        if (it.layoutInfo != null) {
            list.add(it.layoutInfo!!)
        }
    }

    return if (list.isEmpty()) {
        ArrayList()
    } else {
        list.distinct().toMutableList()
    }
}
