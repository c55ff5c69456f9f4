/*
 * Models one feed of the local "feed" table. A Feed is built from one of three sources: an
 * item-store entity through from, a server JSON "sources" array through parseFeeds, or explicit
 * values. parseFeeds builds one Feed per array element; each one runs parseCommon and then
 * parseTrial or parseRss, chosen by its AccessType. insert writes the fields as ContentValues, and
 * bind writes them into a caller's prepared statement. Feeds sort by their order value.
 */
package com.draratro.nfx.app.sfrc.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.SparseArray;

import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.util.AppLogger;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feed extends DbEntity implements Comparable {

  /**
   * Set only by parseRss, from the same "id" value as uid, and stored as official_id.
   */
  String officialId;
  String registrationId;
  public String url;
  public String code;
  public Contact contact;
  public String description;
  public ArrayList tags;
  public DiscoveryInfo discoveryInfo;
  public String attributeInfo;
  public OfficialState officialState;

  public boolean visible = true;
  /**
   * Stays OK unless parseTrial reads a "status" value.
   */
  public Status status = Status.OK;

  public long lastUpdated;

  /**
   * -1 means no position was given; from and parseRss overwrite it.
   */
  int order = -1;
  /**
   * Only copyFrom sets this, from another Feed; insert and bind store it as new_post_num.
   */
  int newPostNum;

  AccessType accessType;

  // Values the older screens show: the feed's key, its owner (SNS account) or source (site), the
  // keyword of keyword feeds and the subscription state.
  public String key;
  public Contact owner;
  public FeedSource source;
  public Keyword keyword;
  public int itemLimit;
  public String subscriptionId;
  public String subtitle;
  public String sourceUrl;

  /** The keyword a keyword feed follows. */
  public static class Keyword {
    public String mName;
  }

  /**
   * Maps each AccessType ordinal back to its constant, the same ordinal that insert stores in
   * feed_type.
   */
  static final SparseArray accessTypes = new SparseArray();

  /**
   * Keyed by constant name, so parseTrial's upper-cased text, such as "auth_failure", finds
   * AUTH_FAILURE.
   */
  private static final HashMap statusByName = new HashMap();

  static {
    for (AccessType type : AccessType.values()) {
      accessTypes.put(type.ordinal(), type);
    }

    for (Status status : Status.values()) {
      statusByName.put(status.name(), status);
    }
  }

  Feed() {
  }

  /**
   * The feed of the item store as the older screens read it: the feed id is also its key, the
   * feed's title names its source (and, for keyword feeds, its keyword), and a feed in the store
   * counts as subscribed. Null for null.
   */
  public static Feed from(com.draratro.nfx.app.sfrc.item.entity.Feed entity) {
    if (entity == null) {
      return null;
    }
    Feed feed = new Feed();
    feed.uid = entity.id;
    feed.key = entity.id;
    feed.serviceType = entity.serviceType;
    feed.code = entity.code;
    feed.url = entity.url;
    feed.description = entity.description;
    // new ArrayList copies the tags, so a later change to either list does not reach the other;
    // null tags become an empty list.
    feed.tags = entity.tags == null ? new ArrayList() : new ArrayList(entity.tags);
    feed.order = entity.position;
    // Any other state, null included, becomes UNKNOWN.
    feed.officialState = entity.officialState == com.draratro.nfx.app.sfrc.common.OfficialState.OFFICIAL ? OfficialState.OFFICIAL
        : entity.officialState == com.draratro.nfx.app.sfrc.common.OfficialState.UNOFFICIAL ? OfficialState.UNOFFICIAL : OfficialState.UNKNOWN;
    feed.subscriptionId = entity.id;
    // Every item-store feed is marked INITIAL_PACKAGE, whatever its service type.
    feed.accessType = AccessType.INITIAL_PACKAGE;
    if (entity.info != null) {
      FeedSource source = new FeedSource();
      source.id = entity.info.feedId;
      source.mTitle = entity.info.title;
      // An icon is only attached for a non-empty URL; otherwise source.mIcon stays unset.
      if (entity.info.iconUrl != null && !entity.info.iconUrl.isEmpty()) {
        Picture icon = new Picture();
        icon.mUrl = entity.info.iconUrl;
        source.mIcon = icon;
      }
      feed.source = source;
      feed.sourceUrl = entity.info.sourceUrl;
      feed.subtitle = entity.info.displayTitle;
      // A keyword feed's keyword is its info title, so the same text serves as both source title
      // and keyword.
      if (entity.serviceType == ServiceType.KEYWORD) {
        feed.keyword = new Keyword();
        feed.keyword.mName = entity.info.title;
      }
    }
    return feed;
  }

  public String getUrl() {
    return url;
  }

  /**
   * The contact gets the id, and the name as both name and nick; url, tags and order stay unset,
   * so order stays -1.
   */
  Feed(AccessType feedAccessType, ServiceType serviceType, OfficialState officialState, String id, String name) {
    this.serviceType = serviceType;
    this.officialState = officialState;
    uid = id;
    accessType = feedAccessType;

    contact = new Contact();
    contact.mUid = id;
    contact.mName = name;
    contact.mNick = name;
  }

  /**
   * parseCommon reads the fields both forms share; the access type then picks the trial or RSS
   * layout for the id and the rest.
   */
  Feed(JSONObject json, AccessType feedAccessType) {
    accessType = feedAccessType;
    parseCommon(json);
    if (feedAccessType == AccessType.TRIAL_REGISTERED) {
      parseTrial(json);
    } else {
      parseRss(json);
    }
  }

  static ArrayList parseFeeds(String json, AccessType feedAccessType) {
    JSONArray sources = JsonUtil.getJsonArray(json, "sources");
    // Null when there is no "sources" array, unlike the empty list returned for an array with no
    // usable entries.
    if (sources == null) {
      return null;
    }

    ArrayList feeds = new ArrayList();
    int size = sources.length();
    for (int i = 0; i < size; i++) {
      JSONObject sourceJson = JsonUtil.getJsonObject(sources, i);
      if (sourceJson == null) {
        continue;
      }

      Feed feed = new Feed(sourceJson, feedAccessType);
      // RSS entries always get ServiceType.RSS, so the only entries dropped here are trial entries
      // whose network_id maps to UNKNOWN.
      if (feed.serviceType != ServiceType.UNKNOWN) {
        feeds.add(feed);
      }
    }
    return feeds;
  }

  private void parseCommon(JSONObject json) {
    url = JsonUtil.getString(json, "url");
    // A missing or null "official" gives UNKNOWN rather than UNOFFICIAL.
    if (JsonUtil.isNull(json, "official") == false) {
      Boolean official = Boolean.valueOf(JsonUtil.getBoolean(json, "official"));
      officialState = official.booleanValue() ? OfficialState.OFFICIAL : OfficialState.UNOFFICIAL;
    } else {
      officialState = OfficialState.UNKNOWN;
    }
    tags = new ArrayList(JsonUtil.getStringList(json, "tags"));
    description = JsonUtil.getString(json, "description");
  }

  private void parseRss(JSONObject json) {
    uid = JsonUtil.getString(json, "id");
    serviceType = ServiceType.RSS;
    officialId = JsonUtil.getString(json, "id");
    order = JsonUtil.getInt(json, "position");
    discoveryInfo = new DiscoveryInfo(json);
  }

  private void parseTrial(JSONObject json) {
    JSONObject id = JsonUtil.getJsonObject(json, "id");

    String networkId = "";
    if (id != null) {
      networkId = JsonUtil.getString(id, "network_id");
      serviceType = ServiceType.Companion.fromId(networkId);
      code = JsonUtil.getString(id, "code");
    }
    // The uid joins the network id and the code: "tw" and "abc" give "twabc".
    uid = networkId + code;

    contact = Contact.create(json, "personality");

    String statusStr = JsonUtil.getString(json, "status");
    status = (Status) statusByName.get(statusStr.toUpperCase());
    // Status text matching no constant becomes UNKNOWN.
    if (status == null) {
      status = Status.UNKNOWN;
    }

    attributeInfo = JsonUtil.getString(json, "attribute_info");
  }

  public int getOrder() {
    return order;
  }

  public ServiceType getServiceType() {
    return serviceType;
  }

  /**
   * Sorts ascending by order: 3 against 5 gives -2, and an unset -1 comes before any positioned
   * feed.
   */
  public int compareOrder(Feed another) {
    return order - another.order;
  }

  @Override
  public int compareTo(Object another) {
    return compareOrder((Feed) another);
  }

  @Override
  boolean copyFrom(DbEntity entity) {
    // Any other entity type is rejected; only newPostNum is taken over, and all other fields keep
    // their values.
    if (entity instanceof Feed == false) {
      throw new IllegalArgumentException();
    }
    Feed feed = (Feed) entity;
    this.newPostNum = feed.newPostNum;
    return true;
  }

  //==============================================================
  // insert
  //==============================================================
  @Override
  public long insert(SQLiteDatabase db) {
    AppLogger.debug(this, "insert feed: id = " + uid);
    ContentValues values = new ContentValues();
    values.put("uid", uid);
    values.put("network_id", serviceType.getId());
    values.put("code", code);
    values.put("description", description);
    values.put("url", url);
    values.put("attribute_info", attributeInfo);
    DbBinder.putObject(values, "contact", contact);
    DbBinder.putObject(values, "discovery_info", discoveryInfo);
    // Stored by ordinal, so the order of the AccessType constants fixes what each stored feed_type
    // number means.
    values.put("feed_type", accessType.ordinal());
    values.put("last_updated", lastUpdated);
    values.put("feed_order", order);
    values.put("new_post_num", newPostNum);
    values.put("official_id", officialId);
    values.put("registration_id", registrationId);
    // official_state receives the id string "0", "1" or "2".
    values.put("official_state", officialState.id());

    return db.insert("feed", null, values);
  }

  //==============================================================
  // bind
  //==============================================================
  @Override
  public void bind(SQLiteStatement statement) {
    // The indices must match the parameter order of the SQL that the caller prepared.
    DbBinder.bindString(statement, 1, uid);
    DbBinder.bindString(statement, 2, serviceType.getId());
    DbBinder.bindString(statement, 3, code);
    DbBinder.bindString(statement, 4, description);
    DbBinder.bindString(statement, 5, url);
    DbBinder.bindObject(statement, 6, contact);
    DbBinder.bindObject(statement, 7, discoveryInfo);
    statement.bindLong(8, accessType.ordinal());
    statement.bindLong(10, lastUpdated);
    statement.bindLong(12, order);
    statement.bindLong(13, newPostNum);
    DbBinder.bindString(statement, 14, officialId);
    DbBinder.bindString(statement, 15, registrationId);
    DbBinder.bindString(statement, 16, attributeInfo);
    statement.bindLong(17, officialState.ordinal());
  }

  /**
   * The OBSOLETE_IDX constants hold ordinals 0, 1 and 3, so BOOKMARK stays 2, INITIAL_PACKAGE 4,
   * TRIAL_REGISTERED 5 and CATEGORY_NEWS 6.
   */
  enum AccessType {
    OBSOLETE_IDX_0("obsolete", "stream"),
    OBSOLETE_IDX_1("obsolete", "stream"),
    BOOKMARK("public", "locker"),
    OBSOLETE_IDX_3("obsolete", "stream"),
    INITIAL_PACKAGE("public", "stream"),
    TRIAL_REGISTERED("public", "stream"),
    CATEGORY_NEWS("public", "blendnews");

    private final String uid;
    private final String lid;

    AccessType(String uid, String lid) {
      this.uid = uid;
      this.lid = lid;
    }

    public String uid() {
      return uid;
    }

    public String lid() {
      return lid;
    }
  }

  public enum OfficialState {

    /**
     * These ids are the values insert stores in official_state.
     */
    OFFICIAL("0"),
    UNOFFICIAL("1"),
    UNKNOWN("2");

    private final String id;

    OfficialState(String id) {
      this.id = id;
    }

    public String id() {
      return id;
    }

    /**
     * Maps each ordinal back to its constant.
     */
    static final SparseArray statesByOrdinal = new SparseArray();
    static {
      for (OfficialState state : values()) {
        statesByOrdinal.put(state.ordinal(), state);
      }
    }
  }

  public enum Status {
    OK,
    AUTH_FAILURE,
    SERVICE_UNAVAILABLE,
    ERROR,
    UNKNOWN,
  }
}
