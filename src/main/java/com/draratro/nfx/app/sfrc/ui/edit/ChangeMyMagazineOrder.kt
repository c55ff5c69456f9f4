package com.draratro.nfx.app.sfrc.ui.edit

// Positions of the "news" entry are shifted by one before being stored.
internal suspend fun MyMagazineEditFragment.changeMyMagazineOrder(item: MyMagazineEditFeedItem, fromPosition: Int, toPosition: Int) {
    // Only the news entry is shifted, so moving it from 3 to 1 stores 2 to 0.
    itemRepository.changeOrder(false,
        if (item.feedId == "news") fromPosition - 1 else fromPosition,
        if (item.feedId == "news") toPosition - 1 else toPosition
    )
}
