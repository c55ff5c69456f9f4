package com.draratro.nfx.app.sfrc.scp;

/** The content server's APIs the older screens call, with their paths. */
public enum ScpApi {
    GET_TAGS("tags"),
    GET_SOURCES("sources"),
    GET_ITEMS_IN_LIST("lists/items"),
    SET_WEB_URL_LOG("logs/web_url");

    private final String path;

    ScpApi(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
