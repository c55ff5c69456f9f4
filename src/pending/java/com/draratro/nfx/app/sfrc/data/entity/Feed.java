/*
 * Holds one feed source, built either from stored values, where enums arrive as ordinals, or from
 * one JSON object of a "sources" array. parseFeeds runs the JSON constructor for each element.
 * That constructor sets accessType first, runs parseCommon, then runs parseTrial for
 * TRIAL_REGISTERED and parseRss for every other type. Static tables map stored ordinals and status
 * names back to enums. Feeds sort by position through compareTo, and mergeFrom copies only the
 * rank from another Feed.
 */
package com.draratro.nfx.app.sfrc.data.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Contact;
import com.draratro.nfx.app.sfrc.data.DiscoveryInfo;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * feed information.
 */
public class Feed extends FeedBase implements Comparable {
    public String url;
    public Feed.OfficialState officialState;
    public ArrayList tags;
    public String description;

    public Contact contact;
    public DiscoveryInfo discoveryInfo;
    private String feedId;

    public Feed.Status status = Feed.Status.OK; // default value
    public String code;

    public long timestamp;

    private int rank;
    /**
     * Stays -1 until a stored position or the JSON "position" field sets it, so an unplaced feed
     * sorts before position 0.
     */
    public int position = -1;
    private String extraInfo;
    public  boolean visible = true;
    public String attributeInfo;
    private Feed.AccessType accessType = null;

    /**
     * Lookup tables built once, for stored ordinals and for status names.
     */
    private static final SparseArray accessTypeByOrdinal = new SparseArray();
    /**
     * Keys are exact enum names in their declared case, so parseTrial upper-cases the JSON status
     * before looking it up.
     */
    private static final HashMap statusByName = new HashMap();
    static {
        for (Feed.AccessType accessType : Feed.AccessType.values()) {
            accessTypeByOrdinal.put(accessType.ordinal(), accessType);
        }
        for (Feed.Status status : Feed.Status.values()) {
            statusByName.put(status.name(), status);
        }
    }

    @Override
    public int compareTo(Object other) {
        // The argument is cast without a check, so comparing against anything other than a Feed
        // throws ClassCastException.
        return comparePosition((Feed) other);
    }

    public Feed() {
    }

    public Feed(Feed.AccessType accessType, ServiceType serviceType, Feed.OfficialState officialState, String uid, String name) {
        this.serviceType = serviceType;
        this.officialState = officialState;
        id = uid;
        this.accessType = accessType;

        contact = new Contact();
        contact.mUid = uid;
        contact.mName = name;
        contact.mNick = name;
    }

    /**
     * Built from stored values: accessType and officialState arrive as ordinals. An unmatched
     * ordinal leaves the field null.
     */
    public Feed(String id, int accessType, String serviceType, String code, String description, String feedUrl,
            Contact contact, DiscoveryInfo discoveryInfo, Long discoveredTime, int rank, int position,
            String extraInfo, String attributeInfo, int officialState, String feedId) {
        this.id = id;
        this.accessType = (Feed.AccessType) accessTypeByOrdinal.get(accessType);
        // set corresponding ServiceType of id
        if ("news".equals(id)) {
            this.serviceType = ServiceType.ALL_NEWS;
        } else if (!TextUtils.isEmpty(serviceType)) {
            this.serviceType = ServiceType.Companion.fromId(serviceType);
        } else if (this.accessType == Feed.AccessType.TRIAL_REGISTERED) {
            this.serviceType = ServiceType.RSS;
        } 

        this.code = code;
        this.description = description;
        url = feedUrl;
        this.contact = contact;
        this.discoveryInfo = discoveryInfo;
        // discoveredTime is unboxed here, so a null value throws NullPointerException.
        timestamp = discoveredTime;
        this.rank = rank;
        this.position = position;
        this.extraInfo = extraInfo;
        this.attributeInfo = attributeInfo;
        // officialState is looked up by ordinal in the same way as accessType.
        this.officialState = (Feed.OfficialState) Feed.OfficialState.byOrdinal.get(officialState);
        feedIds.add(feedId);
    }

    /**
     * parse JSON one source object
     */
    public Feed(JSONObject jo, Feed.AccessType type) {
        // Set before parsing, since it decides which parser runs.
        accessType = type;
        parseCommon(jo);
        if (type == Feed.AccessType.TRIAL_REGISTERED) {
            parseTrial(jo);
        } else {
            parseRss(jo);
        }
    }

    /**
     * parse JSON sources object
     *
     * @return the parsed feeds, or null if there is no "sources" array
     */
    public static ArrayList parseFeeds(String sources, Feed.AccessType type) {
        ArrayList list = null;
        JSONArray a = JsonUtil.getJsonArray(sources, "sources");
        if (a != null) {
            list = new ArrayList();
            final int len = a.length();
            for (int i = 0; i < len; ++i) {
                JSONObject jo = JsonUtil.getObjectAt(a, i);
                if (jo != null) {
                    Feed f = new Feed(jo, type);
                    // Null elements are skipped and UNKNOWN service types are dropped. A present
                    // but empty or fully filtered array gives an empty list, not null.
                    if (f.serviceType != ServiceType.UNKNOWN) {
                        list.add(f);
                    }
                }
            }
        }
        return list;
    }

    private void parseCommon(JSONObject jo) {
        url = JsonUtil.getString(jo, "url");

        // A missing or null "official" gives UNKNOWN, not UNOFFICIAL.
        if (JsonUtil.isNull(jo, "official")) {
            officialState = Feed.OfficialState.UNKNOWN;
        } else {
            officialState = JsonUtil.getBoolean(jo, "official") ? Feed.OfficialState.OFFICIAL : Feed.OfficialState.UNOFFICIAL;
        }
        // tags, url and description are read for every access type, before the type-specific
        // parser runs.
        tags = JsonUtil.getStringList(jo, "tags");

        description = JsonUtil.getString(jo, "description");
    }

    private void parseRss(JSONObject jo) {
        // Both id and feedId come from the same "id" field.
        id = JsonUtil.getString(jo, "id");
        serviceType = ServiceType.RSS;
        feedId = JsonUtil.getString(jo, "id");
        // This is the value that comparePosition orders RSS feeds by.
        position = JsonUtil.getInt(jo, "position");
        discoveryInfo = new DiscoveryInfo(jo);
    }

    private void parseTrial(JSONObject jo) {
        String serviceTypeName = "";
        // Trial feeds carry a nested "id" object. The feed id joins network_id and code, so "tw"
        // and "123" give "tw123".
        JSONObject o = JsonUtil.getJsonObject(jo, "id");
        if (o != null) {
            serviceTypeName = JsonUtil.getString(o, "network_id");
            serviceType = ServiceType.Companion.fromId(serviceTypeName);
            code = JsonUtil.getString(o, "code");
        }
        // Without an "id" object, code stays null and the concatenation gives "null". serviceType
        // is then left unset by this method.
        id = serviceTypeName + code;
        contact = Contact.create(jo, "personality");
        String statusName = JsonUtil.getString(jo, "status");
        // Status is matched case-insensitively by enum name. Anything else becomes UNKNOWN.
        status = (Feed.Status) statusByName.get(statusName.toUpperCase());
        if (status == null) {
            status = Feed.Status.UNKNOWN;
        }

        attributeInfo = JsonUtil.getString(jo, "attribute_info");
    }

    // --- Accessors below.

    public Feed.AccessType getAccessType() {
        return accessType;
    }

    public void setAccessType(Feed.AccessType type) {
        accessType = type;
    }

    /**
     * Returns feedId, not the inherited id; in this class only parseRss assigns it.
     */
    public String getId() {
        return feedId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPosition() {
        return position;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int comparePosition(Feed other) {
        // Subtracting positions orders feeds ascending. Positions 3 and 5 give -2, so the feed at
        // 3 comes first.
        return position - other.position;
    }

    /**
     * merge feed information
     */
    @Override
    public boolean mergeFrom(FeedBase data) {

        // Only rank is copied. The result is always true, and any argument that is not a Feed
        // throws instead.
        boolean ret = true;
        if (data instanceof Feed) {
            this.rank = ((Feed) data).rank;
        } else {
            throw new IllegalArgumentException();
        }
        return ret;
    }
}
