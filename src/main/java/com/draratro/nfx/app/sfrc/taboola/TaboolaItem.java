/*
 * Immutable value holder: the constructor stores five strings once and each getter returns one of
 * them unchanged. ActionLogTracker keys its item map by getId, so a later item with the same id
 * replaces the earlier one.
 */
package com.draratro.nfx.app.sfrc.taboola;

/** A recommendation the Taboola service delivered: where it links and how it is shown. */
public class TaboolaItem {
    private final String id;
    private final String url;
    private final String title;
    private final String description;
    private final String thumbnailUrl;

    /**
     * No argument is checked, so any field may be null.
     */
    public TaboolaItem(String id, String url, String title, String description, String thumbnailUrl) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
