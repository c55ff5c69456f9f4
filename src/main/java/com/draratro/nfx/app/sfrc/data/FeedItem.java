package com.draratro.nfx.app.sfrc.data;

import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A post as the older screens read it: its contents (text, link, image), its author and, for
 * shared posts, the sharer.
 */
public class FeedItem {

    public String id;
    public String feedId;
    public ServiceType serviceType = ServiceType.UNKNOWN;
    public List<Content> contents = new ArrayList<>();
    public Contact author;
    public Contact sharer;
    public boolean shared;
    public boolean flagged;
    /** A placeholder item that stands for a post not loaded yet. */
    public boolean dummy;
    public String language;
    public long timestamp;
    public long publishedTime;

    public ServiceType getServiceType() {
        return serviceType;
    }

    /**
     * The post of the item store as the older screens read it: one link content with its title,
     * description, url and picture, and the feed's title as author. Null for null.
     */
    public static FeedItem from(ItemEntity entity) {
        if (entity == null) {
            return null;
        }
        FeedItem item = new FeedItem();
        item.id = entity.id;
        item.feedId = entity.feedId;
        item.timestamp = entity.updated;
        item.publishedTime = entity.updated;
        if (entity.feedInfo != null) {
            item.serviceType = ServiceType.Companion.fromId(entity.feedInfo.serviceId);
            Contact author = new Contact();
            author.mUid = entity.feedInfo.feedId;
            author.mName = entity.feedInfo.title;
            author.mNick = entity.feedInfo.displayTitle;
            author.mAvatarUrl = entity.feedInfo.iconUrl;
            author.mProfileUrl = entity.feedInfo.sourceUrl;
            item.author = author;
        }
        Content content = new Content(Content.Type.LINK);
        content.mTitle = entity.title;
        content.mDescription = entity.description;
        content.mUrl = entity.url;
        if (entity.imageUrl != null && !entity.imageUrl.isEmpty()) {
            Picture preview = new Picture();
            preview.mUrl = entity.imageUrl;
            content.mPreview = preview;
        }
        item.contents.add(content);
        return item;
    }
}
