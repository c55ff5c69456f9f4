package com.draratro.csx.ad.mobile.param;

import com.draratro.csx.ad.mobile.common.AdProperty;
import com.draratro.csx.ad.mobile.common.AdUtil;
import com.draratro.csx.ad.mobile.view.WebAdView;

/**
 * WebAdView {@link com.draratro.csx.ad.mobile.view.WebAdView}が広告取得時にパラメタとして利用する。
 */
public class WebAdViewParam {

    private String entityId;
    private String lang;
    private String country;
    private AdProperty.Env env;
    private String uniqueId;
    private int width;
    private int height;
    private int timeout;
    private WebAdView.WebAdViewListener listener;
    private boolean flushCookie;
    private WindowIdParam widParam;
    private AdNetworkParams adNetworkParams;

    /**
     * Defaults are production environment, zero size and timeout, cookies kept, and an empty
     * window ID set. Entity ID, lang, country, unique ID and listener start as null.
     */
    public WebAdViewParam() {
        env = AdProperty.Env.PROD;
        width = 0;
        height = 0;
        timeout = 0;
        flushCookie = false;
        widParam = new WindowIdParam();
    }

    /**
     * This method enables deletion of previous Cookies.
     *
     * @param flushCookie is true -> Deletes Cookies stored before requesting for an ad.<br/>
     *                    is false -> When an ad is requested, the previous cookies will be used.
     */
    public void enabledFlushCookie(boolean flushCookie) {
        this.flushCookie = flushCookie;
    }

    public AdNetworkParams getAdNetworkParams() {
        return adNetworkParams;
    }

    public String getCountry() {
        return country;
    }

    public String getEntityId() {
        return entityId;
    }

    public AdProperty.Env getEnv() {
        return env;
    }

    public int getHeight() {
        return height;
    }

    public String getLang() {
        return lang;
    }

    public WebAdView.WebAdViewListener getListener() {
        return listener;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public WindowIdParam getWidparam() {
        return this.widParam;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Reads only the common window ID; per-density IDs are reached through getWidparam().
     */
    public String getWindowId() {
        return widParam.getCommonWid();
    }

    public boolean isFlushCookie() {
        return flushCookie;
    }

    public void setAdNetworkParams(AdNetworkParams adNetworkParams) {
        this.adNetworkParams = adNetworkParams;
    }

    public void setAdSize(AdProperty.AdSize size) {
        // A null size leaves the current width and height unchanged.
        if (size != null) {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
    }

    /**
     * Sets the country code; it is stored in upper case.
     *
     * @param country 2 letter alphabet code that is the country code.
     */
    public void setCountry(String country) {
        if (country != null) {
            // Uses the default locale. Null is ignored, so a country once set cannot be cleared
            // here.
            this.country = country.toUpperCase();
        }
    }

    /**
     * メディアごとに指定される16文字のHex文字。
     * @param entityId 16 character hex string that is assigned to each media.
     */
    public void setEntityId(String entityId) {
        // Stored unchecked; AdUtil.checkEntityId holds the 16-character hex rule.
        this.entityId = entityId;
    }

    /**
     * 広告サーバーへのURLの環境を設定する。
     *
     * @param env environment of the ad server
     */
    public void setEnv(AdProperty.Env env) {
        this.env = env;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Sets the language code; it is stored in lower case.
     * @param lang 2 letter alphabet code that indicates language.
     */
    public void setLang(String lang) {
        if (lang != null) {
            // Uses the default locale. Null is ignored, so a language once set cannot be cleared
            // here.
            this.lang = lang.toLowerCase();
        }
    }

    /**
     * WebAdViewListenerを設定する。
     *
     * @param listener Listener to implement when an ad is received.
     * @see com.draratro.csx.ad.mobile.view.WebAdView.WebAdViewListener
     */
    public void setListener(WebAdView.WebAdViewListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Sets the unique ID; an ID longer than 64 characters is stored as null.
     *
     * @param uniqueId unique ID
     * @see AdUtil#checkUniqueId(String)
     */
    public void setUniqueId(String uniqueId) {
        // An ID over 64 characters is stored as null and overwrites any earlier ID.
        this.uniqueId = AdUtil.checkUniqueId(uniqueId);
    }

    /**
     * Passing null makes getWindowId and setWindowId throw NullPointerException.
     */
    public void setWidparam(WindowIdParam widParam) {
        this.widParam = widParam;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWindowId(String windowId) {
        // Writes into the current WindowIdParam, which is shared with whatever was passed to
        // setWidparam.
        this.widParam.setCommonWid(windowId);
    }

}
