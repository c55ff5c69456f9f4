/*
 * Holds one entry's discovery metadata in public, mutable fields, filled either directly after the
 * no-argument constructor or from a JSON object by the second constructor.
 */
package com.draratro.nfx.app.sfrc.data;

import java.io.Serializable;
import java.util.List;

public class DiscoveryInfo implements Serializable {
    /**
     * A fixed serial version lets stored instances stay readable across builds while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 5608915728317264299L;

    public int mPosition;

    public String mTitle;

    public String mLanguage;

    public List<String> mCountries;

    /**
     * This is a boxed Float, like the two Long dates, so null can mark an unset value; the JSON
     * constructor never assigns these three fields, leaving them null.
     */
    public Float mPopularity;

    public List<String> mKeywords;

    public Long mCreationDate;

    public Long mLastPostDate;

    public String mSourceUrl;

    public Picture mIcon;

    public Picture mImage;

    public DiscoveryInfo() {
    }

    /** Reads the discovery fields of a feed's JSON; missing fields keep their defaults. */
    public DiscoveryInfo(org.json.JSONObject json) {
        mPosition = com.draratro.nfx.app.sfrc.util.JsonUtil.getInt(json, "position");
        mTitle = com.draratro.nfx.app.sfrc.util.JsonUtil.getString(json, "title");
        mLanguage = com.draratro.nfx.app.sfrc.util.JsonUtil.getString(json, "language");
        mCountries = com.draratro.nfx.app.sfrc.util.JsonUtil.getStringList(json, "countries");
        mKeywords = com.draratro.nfx.app.sfrc.util.JsonUtil.getStringList(json, "keywords");
        mSourceUrl = com.draratro.nfx.app.sfrc.util.JsonUtil.getString(json, "source_url");
        mIcon = Picture.create(com.draratro.nfx.app.sfrc.util.JsonUtil.getJsonObject(json, "icon"));
        mImage = Picture.create(com.draratro.nfx.app.sfrc.util.JsonUtil.getJsonObject(json, "image"));
    }
}
