package com.draratro.nfx.app.sfrc.ui.top;

import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.util.DateUtils;

/** The text a headline row shows for one of its posts (title, author, time...); "" for a missing post. */
interface ItemTextSource {
    String getText(FeedItem item);
}

/** A news post's title. */
final class NewsTitleSource implements ItemTextSource {
    NewsTitleSource(HeadlineCrossPortraitAdapter adapter) {
    }

    @Override
    public String getText(FeedItem item) {
        return item == null ? "" : ItemValueSelector.getTitle(item);
    }
}

/** A social post's text. */
final class SnsTitleSource implements ItemTextSource {
    SnsTitleSource(HeadlineCrossPortraitAdapter adapter) {
    }

    @Override
    public String getText(FeedItem item) {
        return item == null ? "" : ItemValueSelector.getFirstText(item);
    }
}

/** A social post's author name. */
final class SnsNameSource implements ItemTextSource {
    SnsNameSource(HeadlineCrossPortraitAdapter adapter) {
    }

    @Override
    public String getText(FeedItem item) {
        return item == null || item.author == null || item.author.mName == null ? "" : item.author.mName;
    }
}

/** A social post's author handle. */
final class SnsNickSource implements ItemTextSource {
    SnsNickSource(HeadlineCrossPortraitAdapter adapter) {
    }

    @Override
    public String getText(FeedItem item) {
        return item == null ? "" : ItemValueSelector.getAuthorHandle(item);
    }
}

/** When a post was published, as the lists show times. */
final class TimeSource implements ItemTextSource {
    private final HeadlineCrossPortraitAdapter adapter;

    TimeSource(HeadlineCrossPortraitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String getText(FeedItem item) {
        return item == null ? "" : DateUtils.formatDate(ItemValueSelector.getDate(item), adapter.context);
    }
}
