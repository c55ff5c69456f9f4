package com.draratro.nfx.app.sfrc.opml.entity;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.common.ServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds an OPML file named: RSS feeds by URL and keywords, each with its title. limitOver
 * tells that the file named more feeds than can be registered, so some were left out.
 */
public class ParseResult {

    /** One feed of the file. */
    public static class Entry {
        @NonNull
        public final ServiceType type;
        /** The feed URL of an RSS feed, the keyword of a keyword feed. */
        @NonNull
        public final String value;
        @NonNull
        public final String title;

        public Entry(@NonNull ServiceType type, @NonNull String value, @NonNull String title) {
            this.type = type;
            this.value = value;
            this.title = title;
        }
    }

    private final List<Entry> list = new ArrayList<>();
    private final boolean limitOver;
    @Nullable
    private final Uri uri;
    @Nullable
    private final String mime;

    public ParseResult(@NonNull List<Entry> entries, boolean limitOver, @Nullable Uri uri, @Nullable String mime) {
        list.addAll(entries);
        this.limitOver = limitOver;
        this.uri = uri;
        this.mime = mime;
    }

    @NonNull
    public List<Entry> getList() {
        return list;
    }

    public boolean isLimitOver() {
        return limitOver;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    @Nullable
    public String getMime() {
        return mime;
    }
}
