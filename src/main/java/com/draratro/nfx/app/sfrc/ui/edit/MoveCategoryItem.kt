package com.draratro.nfx.app.sfrc.ui.edit

// Stores the new order after a row was moved; positions are shifted by one when the first row is the ranking row.
internal suspend fun moveCategoryItem(
    outer: CategoryEditFragment,
    fromPosition: Int,
    toPosition: Int
) {
    val rankingItem = outer.adapter.items[0]
    val repository = outer.itemRepository
    // With a leading "ranking" row, adapter position 3 maps to repository index 2.
    val rankingOffset = if (rankingItem.id == "ranking") fromPosition - 1 else fromPosition
    val targetOffset = if (rankingItem.id == "ranking") toPosition - 1 else toPosition

    repository.changeOrder(true, rankingOffset, targetOffset)
}
