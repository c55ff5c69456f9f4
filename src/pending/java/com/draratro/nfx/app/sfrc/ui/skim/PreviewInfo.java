package com.draratro.nfx.app.sfrc.ui.skim;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing succeeds only if the LogParam and ReadReferrer values held are Serializable too.
 */
public class PreviewInfo implements Serializable {
    public enum PreviewType {
        /**
         * The ids are the strings "1" to "4" in declaration order.
         */
        RSS("1"),
        KEYWORD("2"),
        FEED_GROUP("3"),
        UNKNOWN("4");

        private final String mId;

        PreviewType(final String id) {
            mId = id;
        }

        public final String getId() {
            return mId;
        }
    }

    @NonNull
    private final PreviewType mPreviewType;
    /**
     * The only field that can change after construction, through setFrom.
     */
    @NonNull
    private LogParam.BaseSubscribeFrom mFrom;
    @NonNull
    private final String mParam;
    @NonNull
    private final List<String> mGroupFeedUrlList = new ArrayList<>();
    @NonNull
    private final ReadReferrer mReadReferrer;

    public PreviewInfo(@NonNull final PreviewType type,
                       @NonNull final LogParam.BaseSubscribeFrom from,
                       @NonNull final String param,
                       @NonNull final ReadReferrer readReferrer) {
        mPreviewType = type;
        mFrom = from;
        mParam = param;
        mReadReferrer = readReferrer;
    }

    public PreviewInfo(@NonNull final PreviewType type,
                       @NonNull final LogParam.BaseSubscribeFrom from,
                       @NonNull final String param, @NonNull final List<String> list,
                       @NonNull final ReadReferrer readReferrer) {
        mPreviewType = type;
        mFrom = from;
        mParam = param;
        // Copies the entries, so later changes to the caller's list do not reach this object.
        mGroupFeedUrlList.addAll(list);
        mReadReferrer = readReferrer;
    }

    @NonNull
    LogParam.BaseSubscribeFrom getFrom() {
        return mFrom;
    }

    @NonNull
    List<String> getGroupFeedUrlList() {
        return mGroupFeedUrlList;
    }

    @NonNull
    String getPram() {
        return mParam;
    }

    @NonNull
    ReadReferrer getReadReferrer() {
        return mReadReferrer;
    }

    @NonNull
    PreviewType getType() {
        return mPreviewType;
    }

    void setFrom(@NonNull LogParam.BaseSubscribeFrom from) {
        mFrom = from;
    }

}
