/*
 * Describes a news source (feed) with its identifiers, URL, descriptive info and attribution text.
 * parseFeeds reads a "sources" array, builds each entry through readFromJson and keeps only
 * entries whose network id maps to a known service type; the long constructor builds a Feed from
 * separate values instead, filling defaults for empty ones. readFromJson also assembles a FeedInfo
 * from the same JSON object and picks the attribution string matching the feed's kw_service.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.common.OfficialState;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feed extends Source implements Comparable<Feed> {
    public List<String> tags;
    @NonNull
    public String code = "";
    @NonNull
    public String description = "";
    @NonNull
    public String url = "";
    public FeedInfo info;
    public long timestamp;
    /**
     * Stays -1 for feeds made with the no-argument constructor.
     */
    public int position = -1;
    @NonNull
    public String attribution = "";
    public boolean flagged;
    public OfficialState officialState;
    public String kwService;

    public Feed() {
    }

    private Feed(JSONObject jsonObject) {
        readFromJson(jsonObject);
    }

    /**
     * Entries that are not objects or whose network_id maps to ServiceType.UNKNOWN are dropped; a
     * missing array gives an empty list.
     */
    @NonNull
    public static List<Feed> parseFeeds(String source) {
        JSONArray sources = JsonUtil.parseArray(source, "sources");
        if (sources == null) {
            return new ArrayList<>();
        } else {
            List<Feed> feedList = new ArrayList<>();
            JSONObject object;
            int max = sources.length();

            for (int i = 0; i < max; ++i) {
                object = JsonUtil.getObjectAt(sources, i);
                if (object != null) {
                    Feed feed = new Feed(object);
                    if (feed.serviceType != ServiceType.UNKNOWN) {
                        feedList.add(feed);
                    }
                }
            }
            return feedList;
        }
    }

    /**
     * Only BING's id is used in this class, as the default service in the long constructor.
     */
    public enum KwService {
        RSS("rss"),
        BING("bing"),
        NS("ns");

        private final String id;

        KwService(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }
    }

    private void readFromJson(JSONObject jsonObject) {

        id = JsonUtil.getStringOrEmpty(jsonObject, "id");
        serviceType = ServiceType.Companion.fromId(JsonUtil.getStringOrEmpty(jsonObject, "network_id"));
        code = JsonUtil.getStringOrEmpty(jsonObject, "code");
        url = JsonUtil.getStringOrEmpty(jsonObject, "url");

        // A missing or null "official" gives UNKNOWN, kept distinct from an explicit false, which
        // gives UNOFFICIAL.
        if (JsonUtil.isNull(jsonObject, "official")) {
            officialState = OfficialState.UNKNOWN;
        } else {
            officialState = JsonUtil.getBoolean(jsonObject, "official") ? OfficialState.OFFICIAL : OfficialState.UNOFFICIAL;
        }
        tags = JsonUtil.getStringList(jsonObject, "tags");
        description = JsonUtil.getStringOrEmpty(jsonObject, "description");

        position = JsonUtil.getInt(jsonObject, "position");

        // FeedInfo repeats id, service id and code from this feed; displayTitle starts equal to
        // title.
        FeedInfo inf = FeedInfo.create();

        inf.id = id;
        inf.serviceId = serviceType.getId();
        inf.code = code;
        inf.title = JsonUtil.getStringOrEmpty(jsonObject, "title");
        inf.displayTitle = inf.title;
        // The icon string is passed through Preview.fromUrl and only the resulting url is kept.
        inf.iconUrl = Preview.fromUrl(JsonUtil.getStringOrEmpty(jsonObject, "icon")).url;
        inf.sourceUrl = JsonUtil.getStringOrEmpty(jsonObject, "source_url");
        inf.fullText = JsonUtil.getBoolean(jsonObject, "fulltext");
        inf.blockInArticleAds = JsonUtil.getBoolean(jsonObject, "block_in_article_ads");
        info = inf;
        kwService = JsonUtil.getStringOrEmpty(jsonObject, "kw_service");

        // For "ns" only the "ns" entry is used; any other kw_service, including empty, uses its
        // own entry and falls back to "bing" when that is empty. Example: kw_service "rss" with
        // only a "bing" entry yields the bing text. Without a kw_attribution object attribution
        // stays "".
        JSONObject attribution = JsonUtil.getJsonObject(jsonObject, "kw_attribution");
        if (attribution != null) {
            if (kwService.equals("ns")) {
                this.attribution = JsonUtil.getStringOrEmpty(attribution, "ns");
            } else {
                this.attribution = JsonUtil.getStringOrEmpty(attribution, kwService);
                if (this.attribution.isEmpty()) {
                    this.attribution = JsonUtil.getStringOrEmpty(attribution, "bing");
                }
            }
        }
    }

    /**
     * Returns 1 when any compared field differs and 0 only when all match, so it serves as a
     * difference test rather than an ordering; tags, timestamp, position and flagged are not
     * compared, and info is compared through its JSON string.
     */
    @Override
    public int compareTo(@NonNull Feed other) {
        if (!this.getId().equals(other.getId())) {
            return 1;
        }
        if (this.getServiceType() != other.getServiceType()) {
            return 1;
        }
        if (!this.code.equals(other.code)) {
            return 1;
        }
        if (!this.description.equals(other.description)) {
            return 1;
        }
        if (!this.url.equals(other.url)) {
            return 1;
        }
        if (!this.info.toJsonString().equals(other.info.toJsonString())) {
            return 1;
        }
        if (!this.attribution.equals(other.attribution)) {
            return 1;
        }
        if (this.officialState != other.officialState) {
            return 1;
        }
        if (!this.kwService.equals(other.kwService)) {
            return 1;
        }
        return 0;
    }

    public String getAttribution() {
        return attribution;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    /**
     * A feed id of "news" forces ALL_NEWS whatever serviceId says; otherwise an empty serviceId
     * means RSS.
     */
    public Feed(String feedId, String serviceId, @NonNull String code, @NonNull String description, @NonNull String url, FeedInfo info, Long timestamp, int position, @NonNull String attribution, int official, String category, String service) {
        this.id = feedId;
        if ("news".equals(feedId)) {
            serviceType = ServiceType.ALL_NEWS;
        } else {
            if (!TextUtils.isEmpty(serviceId)) {
                serviceType = ServiceType.Companion.fromId(serviceId);
            } else {
                serviceType = ServiceType.RSS;
            }
        }
        // Empty or null strings leave the "" defaults in place.
        if (!TextUtils.isEmpty(code)) {
            this.code = code;
        }
        if (!TextUtils.isEmpty(description)) {
            this.description = description;
        }
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        if (info != null) {
            this.info = info;
        }
        // timestamp is unboxed here, so a null Long throws NullPointerException.
        this.timestamp = timestamp;
        this.position = position;
        if (!TextUtils.isEmpty(attribution)) {
            this.attribution = attribution;
        }

        // official is an index into OfficialState.values(), so the order of that enum's constants
        // matters; out-of-range values such as -1 give UNKNOWN.
        this.officialState = official >= 0 && official < OfficialState.values().length ? OfficialState.values()[official] : OfficialState.UNKNOWN;
        // A null service defaults to "bing".
        this.kwService = service == null ? KwService.BING.id : service;
        categories.add(category);
    }
}
