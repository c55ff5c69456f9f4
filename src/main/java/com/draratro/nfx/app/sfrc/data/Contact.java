/*
 * Holds a contact and converts it to and from JSON. The uid, network_id and code go in a nested
 * "id" object, while name, nick and the avatar and profile URLs sit at the top level. toJson and
 * create use the same keys, so a contact written by toJson and stored under a key can be read back
 * by create.
 */
package com.draratro.nfx.app.sfrc.data;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Contact implements Serializable {

	private static final long serialVersionUID = -6059239292759334890L;
	public String mName;
	public String mNick;
	public String mUid;
	public String mNetworkId;
	public String mCode;
	public String mAvatarUrl;
	public String mAvatarUrlBig;
	public String mProfileUrl;

	public String toJson() {

		// The id fields are gathered first so the object can be nested whole under "id".
		JSONObject idJson = new JSONObject();
		JsonUtil.put(idJson, "uid", mUid);
		JsonUtil.put(idJson, "network_id", mNetworkId);
		JsonUtil.put(idJson, "code", mCode);

		JSONObject json = new JSONObject();
		JsonUtil.put(json, "id", idJson);
		JsonUtil.put(json, "name", mName);
		JsonUtil.put(json, "nick", mNick);
		JsonUtil.put(json, "avatar_url", mAvatarUrl);
		JsonUtil.put(json, "avatar_url_big", mAvatarUrlBig);
		JsonUtil.put(json, "profile_url", mProfileUrl);

		return json.toString();
	}

	public Contact() {
	}

	/**
	 * Reads the contact held under the key: the id fields from its "id" object and the rest from
	 * the top level. Null when the key is missing.
	 */
	public static Contact create(JSONObject json, String key) {
		// For example, key "owner" on {"owner":{"id":{"uid":"1"},"name":"A"}} gives uid "1", name
		// "A", and the remaining fields as JsonUtil.getString returns them.
		JSONObject object = JsonUtil.getJsonObject(json, key);
		if (object == null) {
			return null;
		}
		Contact contact = new Contact();
		JSONObject id = JsonUtil.getJsonObject(object, "id");
		// Without an "id" object the three id fields stay null, but the top-level fields are still
		// read.
		if (id != null) {
			contact.mUid = JsonUtil.getString(id, "uid");
			contact.mNetworkId = JsonUtil.getString(id, "network_id");
			contact.mCode = JsonUtil.getString(id, "code");
		}
		contact.mName = JsonUtil.getString(object, "name");
		contact.mNick = JsonUtil.getString(object, "nick");
		contact.mAvatarUrl = JsonUtil.getString(object, "avatar_url");
		contact.mAvatarUrlBig = JsonUtil.getString(object, "avatar_url_big");
		contact.mProfileUrl = JsonUtil.getString(object, "profile_url");
		return contact;
	}
}
