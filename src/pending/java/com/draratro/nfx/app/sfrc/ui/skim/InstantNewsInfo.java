package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every field type, including the list and the subscribe-source value, must be
 * serializable for an instance to be written out.
 */
public class InstantNewsInfo implements Serializable {

    public enum InstantNewsType {
        RSS,
        KEYWORD,
        FEED_GROUP,
        UNKNOWN
    }

    private final String mGroupName;
    private final InstantNewsType mType;
    private final String mUrl;
    private final String mKeyword;
    /**
     * The only mutable field; setFrom replaces it.
     */
    private LogParam.BaseSubscribeFrom mFrom;
    private final List<String> mGroupFeedUrlList;

    /**
     * For RSS the argument is the feed URL, for KEYWORD it is the keyword. The other field becomes
     * "". Any other type leaves both empty, and group fields are always empty here.
     */
    public InstantNewsInfo(InstantNewsType type, LogParam.BaseSubscribeFrom from, String urlOrKeyword) {
        mType = type;
        mFrom = from;

        switch (type) {
            case RSS:
                mUrl = urlOrKeyword;
                mKeyword = "";
                break;
            case KEYWORD:
                mKeyword = urlOrKeyword;
                mUrl = "";
                break;
            default:
                mUrl = "";
                mKeyword = "";
                break;
        }

        mGroupName = "";
        mGroupFeedUrlList = new ArrayList<String>();
    }

    /**
     * Stores the given list reference as is and does not check the type. URL and keyword are
     * always "".
     */
    public InstantNewsInfo(InstantNewsType type, LogParam.BaseSubscribeFrom from, String groupName, List<String> groupFeedUrlList) {
        mType = type;
        mFrom = from;

        mGroupName = groupName;
        mGroupFeedUrlList = groupFeedUrlList;

        mUrl = "";
        mKeyword = "";
    }

    LogParam.BaseSubscribeFrom getFrom() {
        return mFrom;
    }

    List<String> getGroupFeedUrlList() {
        return mGroupFeedUrlList;
    }

    String getGroupName() {
        return mGroupName;
    }

    String getKeyword() {
        return mKeyword;
    }

    InstantNewsType getType() {
        return mType;
    }

    String getUrl() {
        return mUrl;
    }

    void setFrom(LogParam.BaseSubscribeFrom from) {
        mFrom = from;
    }
}
