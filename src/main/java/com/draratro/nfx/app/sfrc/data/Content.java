/*
 * Models one typed piece of post content read from JSON, where the "type" key decides which fields
 * are read and written back. The constructor looks the key up in a map built once from the Type
 * enum, using EMPTY for unknown or missing keys, then dispatches to a per-type parser. A link
 * reads a nested preview object plus feed and tag arrays. Image and video share a flat layout of
 * url, title, description, mime type and size. toJsonObject mirrors these layouts, toListJson
 * writes a list under "contents", and contents sort by their type's priority.
 */
package com.draratro.nfx.app.sfrc.data;

import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Content implements Serializable, Comparable<Content> {

	private static final long serialVersionUID = 7818082119516392818L;

	/**
	 * Each type pairs its JSON key with a sort priority; compareTo puts lower numbers first, so
	 * LINK (1) comes before HTML (10).
	 */
	public enum Type {
		LINK("link", 1),
		VIDEO("video", 2),
		AUDIO("audio", 3),
		IMAGE("image", 4),
		TITLE("title", 5),
		TEXT("text", 6),
		GEO("geo", 7),
		KEYWORDS("keywords", 8),
		EMPTY("empty", 9),
		HTML("html", 10);

		final String key;
		final int priority;

		Type(final String key, final int priority) {
			this.key = key;
			this.priority = priority;
		}
	}

	/**
	 * Filled once in the static block below; each key maps to exactly one type because the keys
	 * are distinct.
	 */
	private static final HashMap<String, Type> TYPE_BY_KEY = new HashMap<>();

	static {
		for (Type type : Type.values()) {
			TYPE_BY_KEY.put(type.key, type);
		}
	}

	/**
	 * One entry from a link's "feeds" array, holding only its url and title.
	 */
	public static class FeedRef implements Serializable {

		private static final long serialVersionUID = 309087522280036924L;

		public String mUrl;
		public String mTitle;

		private void parseJson(final JSONObject json) {
			mUrl = JsonUtil.getString(json, "url");
			mTitle = JsonUtil.getString(json, "title");
		}

		private FeedRef(final JSONObject json) {
			parseJson(json);
		}
	}

	public Type mType;
	public String mUrl;
	public String mTitle;
	public String mDescription;
	public String mDescriptionHtml;
	public String mMimeType;
	public Picture mPreview;
	public String mText;
	/** The name of the site a link content comes from. */
	public String mSource;
	/**
	 * mFeedRef and mTags are set only for LINK, and mKeywords only for KEYWORDS; each stays null
	 * when its array is absent.
	 */
	public List<FeedRef> mFeedRef;
	public List<String> mTags;
	public List<String> mKeywords;

	public Content(final JSONObject json) {
		parseFields(json);
	}

	/** An empty content of the given type. */
	public Content(final Type type) {
		mType = type;
	}

	private void parseFields(final JSONObject json) {
		String typeKey = JsonUtil.getString(json, "type");
		mType = TYPE_BY_KEY.get(typeKey);
		// An unknown key such as "poll" becomes EMPTY, and no further fields are read.
		if (mType == null) {
			mType = Type.EMPTY;
		}

		switch (mType) {
		case LINK:
			parseLink(json);
			break;
		case VIDEO:
			parseVideo(json);
			break;
		case IMAGE:
			parseImage(json);
			break;
		case TITLE:
			mTitle = JsonUtil.getString(json, "value");
			break;
		case TEXT:
			mText = JsonUtil.getString(json, "value");
			break;
		case KEYWORDS:
			mKeywords = JsonUtil.getStringList(json, "keywords");
			break;
		case HTML:
			mDescriptionHtml = JsonUtil.getString(json, "html");
			break;
		// AUDIO, GEO and EMPTY land here, so only mType is set for them.
		default:
			break;
		}
	}

	/**
	 * Always creates a Picture, even without size keys, so parseImage and parseVideo can set
	 * mPreview.mUrl without a null check.
	 */
	private void parseCommon(final JSONObject json) {
		mUrl = JsonUtil.getString(json, "url");
		mTitle = JsonUtil.getString(json, "title");
		mDescription = JsonUtil.getString(json, "description");
		mMimeType = JsonUtil.getString(json, "mime_type");
		Picture preview = new Picture();
		preview.mWidth = JsonUtil.getInt(json, "width");
		preview.mHeight = JsonUtil.getInt(json, "height");
		mPreview = preview;
	}

	private void parseLink(final JSONObject json) {
		mUrl = JsonUtil.getString(json, "url");
		mTitle = JsonUtil.getString(json, "title");
		mDescription = JsonUtil.getString(json, "description");

		// Picture.create gives null when "preview" is absent, so a link's mPreview may be null,
		// unlike an image's or a video's.
		mPreview = Picture.create(JsonUtil.getObject(json, "preview"));

		JSONArray feedsJson = JsonUtil.getArray(json, "feeds");
		if (feedsJson != null) {
			mFeedRef = new ArrayList<>();
			int length = feedsJson.length();
			for (int i = 0; i < length; i++) {
				JSONObject feed = JsonUtil.getObjectAt(feedsJson, i);
				// Feed entries that are not objects are skipped, whereas tag entries below are
				// added as JsonUtil.getStringAt returns them.
				if (feed != null) {
					mFeedRef.add(new FeedRef(feed));
				}
			}
		}

		JSONArray tagsJson = JsonUtil.getArray(json, "tags");
		if (tagsJson != null) {
			mTags = new ArrayList<>();
			int length = tagsJson.length();
			for (int i = 0; i < length; i++) {
				mTags.add(JsonUtil.getStringAt(tagsJson, i));
			}
		}
	}

	private void parseImage(final JSONObject json) {
		parseCommon(json);
		// An image's preview points at the image itself, which is why toJsonObject writes no
		// separate preview URL for IMAGE.
		mPreview.mUrl = mUrl;
	}

	private void parseVideo(final JSONObject json) {
		parseCommon(json);
		// A video keeps its preview URL in a flat "preview_url" key, not a nested object.
		mPreview.mUrl = JsonUtil.getString(json, "preview_url");
	}

	/**
	 * Mirrors parseFields, so the output can be parsed back; AUDIO, GEO and EMPTY write only
	 * "type".
	 */
	private JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		JsonUtil.put(json, "type", mType.key);

		switch (mType) {
		case LINK:
			JsonUtil.put(json, "url", mUrl);
			JsonUtil.put(json, "title", mTitle);
			JsonUtil.put(json, "description", mDescription);
			if (mPreview != null) {
				JsonUtil.put(json, "preview", mPreview.toJsonObj());
			}
			if (mFeedRef != null) {
				JSONArray feedsJson = new JSONArray();
				for (FeedRef feed : mFeedRef) {
					JSONObject feedJson = new JSONObject();
					JsonUtil.put(feedJson, "url", feed.mUrl);
					JsonUtil.put(feedJson, "title", feed.mTitle);
					feedsJson.put(feedJson);
				}
				JsonUtil.put(json, "feeds", feedsJson);
			}
			if (mTags != null) {
				JSONArray tagJson = new JSONArray();
				for (String tag : mTags) {
					tagJson.put(tag);
				}
				JsonUtil.put(json, "tags", tagJson);
			}
			break;
		case VIDEO:
			JsonUtil.put(json, "url", mUrl);
			JsonUtil.put(json, "title", mTitle);
			JsonUtil.put(json, "description", mDescription);
			JsonUtil.put(json, "mime_type", mMimeType);
			if (mPreview != null) {
				JsonUtil.put(json, "preview_url", mPreview.mUrl);
				JsonUtil.put(json, "width", mPreview.mWidth);
				JsonUtil.put(json, "height", mPreview.mHeight);
			}
			break;
		case IMAGE:
			JsonUtil.put(json, "url", mUrl);
			JsonUtil.put(json, "title", mTitle);
			JsonUtil.put(json, "description", mDescription);
			JsonUtil.put(json, "mime_type", mMimeType);
			if (mPreview != null) {
				JsonUtil.put(json, "width", mPreview.mWidth);
				JsonUtil.put(json, "height", mPreview.mHeight);
			}
			break;
		case TITLE:
			JsonUtil.put(json, "value", mTitle);
			break;
		case TEXT:
			JsonUtil.put(json, "value", mText);
			break;
		case KEYWORDS:
			if (mKeywords != null) {
				JSONArray keywordsJson = new JSONArray();
				for (String keyword : mKeywords) {
					keywordsJson.put(keyword);
				}
				JsonUtil.put(json, "keywords", keywordsJson);
			}
			break;
		case GEO:
			break;
		case HTML:
			JsonUtil.put(json, "html", mDescriptionHtml);
			break;
		default:
			break;
		}

		return json;
	}

	/**
	 * Each entry keeps its list position; if one conversion throws JSONException, it is logged and
	 * the rest are still written.
	 */
	private static JSONObject toListJsonObject(final ArrayList<Content> contents) {

		final JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < contents.size(); i++) {
			final Content c = contents.get(i);
			try {
				jsonArray.put(i, c.toJsonObject());
			} catch (JSONException e) {
				DebugLog.logStackTrace(e);
			}
		}

		final JSONObject json = new JSONObject();
		JsonUtil.put(json, "contents", jsonArray);

		return json;
	}

	public static String toListJson(final ArrayList<Content> contents) {

		return toListJsonObject(contents).toString();
	}

	@Override
	public int compareTo(final Content content) {
		// Priorities lie between 1 and 10, so the difference cannot overflow; TEXT (6) against
		// TITLE (5) gives 1, putting TEXT after TITLE.
		return (this.mType.priority - content.mType.priority);
	}
}
