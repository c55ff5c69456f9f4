/*
 * Holds a picture URL and its pixel size, read from and written to a flat JSON object with "url",
 * "width" and "height" keys.
 */
package com.draratro.nfx.app.sfrc.data;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Picture implements Serializable {

	private static final long serialVersionUID = -513766917303733510L;
	public String mUrl;
	public int mWidth;
	public int mHeight;

	private void parseFields(final JSONObject json) {
		mUrl = JsonUtil.getString(json, "url");
		mWidth = JsonUtil.getInt(json, "width");
		mHeight = JsonUtil.getInt(json, "height");
	}

	private Picture(final JSONObject json) {
		parseFields(json);
	}

	/**
	 * Package-private, so Content can build a preview field by field without any JSON.
	 */
	Picture() {
	}

	public static Picture create(final JSONObject json) {
		// Null input gives null, so a missing nested object yields no Picture rather than an empty
		// one.
		return json != null ? new Picture(json) : null;
	}

	public String toJson() {
		return toJsonObj().toString();
	}

	public JSONObject toJsonObj() {
		JSONObject json = new JSONObject();
		JsonUtil.put(json, "url", mUrl);
		JsonUtil.put(json, "width", mWidth);
		JsonUtil.put(json, "height", mHeight);

		return json;
	}
}
