package com.draratro.nfx.app.sfrc.data;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Contact implements Serializable {

	private static final long serialVersionUID = -6059239292759334890L;
	public String mName;
	private String mNick;
	public String mUid;
	private String mNetworkId;
	private String mCode;
	private String mAvatarUrl;
	private String mAvatarUrlBig;
	public String mProfileUrl;

	/**
	 * The identifying fields uid, network_id and code are nested under "id". The remaining fields
	 * sit at the top level of the object.
	 */
	public String toJson() {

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
}
