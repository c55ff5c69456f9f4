/*
 * Describes one ad load: its place type and index, the service and format that serve it, its
 * window ids, its buffer number, its news and post ids, and its optional area labels. The
 * constructor fills unset optional arguments from a bit mask. key and placeKey build colon-joined
 * text keys. equals and hashCode treat requests with the same constructor values as
 * interchangeable. isFirstSkimRequest asks the shared AdManager for the skim requests registered
 * for the same news to decide whether this one is listed first.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;

import adplace.AdPlaceIndex;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ad.define.AdService;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class AdLoadRequest {
    public boolean loaded;
    public final AdPlaceType placeType;
    public final int index;
    public final AdService service;
    public final AdFormat format;
    public final List<String> windowIds;
    public final int bufferNum;
    public final String newsId;
    public final String postId;
    public LoadFrom from;
    public int frameWidthPx;
    public final String areaTitle;
    public final String areaSponsor;
    public final String areaCta;
    public LogParam.AdLoadMode loadMode;

    public enum LoadFrom {
        UI,
        AD_BUFFER
    }

    // Set bits of "defaults" replace the matching optional arguments by their default values
    public AdLoadRequest(AdPlaceType placeType, int index, AdService service, AdFormat format, List windowIds,
            int bufferNum, String newsId, String postId, LoadFrom from, int frameWidthPx, String areaTitle,
            String areaSponsor, String areaCta, int defaults) {
        // Starts as the empty default and is overwritten below only when bit 0x1000 is clear.
        String resolvedCta = "";
        String resolvedPostId;
        // Masks: 0x80 sets postId to empty, 0x100 sets from to UI, 0x200 sets width to 0, and
        // 0x400, 0x800 and 0x1000 set the three area strings to empty. Bits below 0x80 have no
        // effect here. Example: 0x1F80 replaces all six.
        if ((defaults & 0x80) != 0) {
            resolvedPostId = "";
        } else {
            resolvedPostId = postId;
        }
        LoadFrom resolvedFrom;
        if ((defaults & 0x100) != 0) {
            resolvedFrom = LoadFrom.UI;
        } else {
            resolvedFrom = from;
        }
        String resolvedTitle;
        if ((defaults & 0x400) != 0) {
            resolvedTitle = "";
        } else {
            resolvedTitle = areaTitle;
        }
        String resolvedSponsor;
        if ((defaults & 0x800) != 0) {
            resolvedSponsor = "";
        } else {
            resolvedSponsor = areaSponsor;
        }
        if ((defaults & 0x1000) == 0) {
            resolvedCta = areaCta;
        }
        int resolvedWidth = (defaults & 0x200) != 0 ? 0 : frameWidthPx;
        this.placeType = placeType;
        this.index = index;
        this.service = service;
        this.format = format;
        this.windowIds = windowIds;
        this.bufferNum = bufferNum;
        this.newsId = newsId;
        this.postId = resolvedPostId;
        this.from = resolvedFrom;
        this.frameWidthPx = resolvedWidth;
        this.areaTitle = resolvedTitle;
        this.areaSponsor = resolvedSponsor;
        this.areaCta = resolvedCta;
        // Always starts as UNKNOWN and is not a constructor argument. The field stays public and
        // mutable.
        this.loadMode = LogParam.AdLoadMode.UNKNOWN;
    }

    public final String key() {
        // Example: if the place type's ad info key is k, index 2, service S, format F and window
        // ids [a, b] give k:2:S:F:a:b. With no window ids the key ends in a colon, as in k:2:S:F:.
        return String.join(":", Arrays.asList(placeKey(), this.service.name(), this.format.name(), String.join(":", this.windowIds)));
    }

    public final boolean hasAreaInfo() {
        // Needs all three area strings non-null. The constructor's mask bits substitute empty
        // strings, but a null passed with its bit clear would fail here.
        return this.areaTitle.length() > 0 || this.areaSponsor.length() > 0 || this.areaCta.length() > 0;
    }

    public final AdPlaceIndex toPlaceIndex() {
        return new AdPlaceIndex(this.placeType, this.index);
    }

    public final String placeKey() {
        return this.placeType.getAdInfoKey() + ":" + this.index;
    }

    public final String firstWindowId() {
        // Returns an empty string rather than failing when there are no window ids.
        return this.windowIds.isEmpty() ? "" : this.windowIds.get(0);
    }

    // True when this is the first skim request registered for its news
    public final boolean isFirstSkimRequest(Context context) {
        AdPlaceType currentType = this.placeType;
        AdPlaceType type = AdPlaceType.SKIM;
        boolean result = false;
        // Only skim requests with index below 10 qualify, and others return false before the
        // manager is consulted. Example: listed skim indexes [2, 5] for this news make index 2
        // first and index 5 not, while index 12 is rejected at once.
        if (currentType != type) {
            return false;
        }
        if (this.index >= 10) {
            return false;
        }
        AdManager adManager = AdManager.Companion.getInstance(context);
        String newsId = this.newsId;
        List<AdLoadRequest> list = adManager.requestProvider.getRequests(type, newsId, "");
        if (list.isEmpty()) {
            return false;
        }
        // Compares by index only, against whichever request the provider lists first. An empty
        // list has already returned false.
        return list.get(0).index == this.index ? true : result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdLoadRequest)) {
            return false;
        }
        AdLoadRequest adLoadRequest = (AdLoadRequest) other;
        // Compares all thirteen constructor-set fields. loaded and loadMode are left out, so
        // requests differing only in those are equal.
        if (this.placeType != adLoadRequest.placeType || this.index != adLoadRequest.index || this.service != adLoadRequest.service || this.format != adLoadRequest.format || !Objects.equals(this.windowIds, adLoadRequest.windowIds) || this.bufferNum != adLoadRequest.bufferNum || !Objects.equals(this.newsId, adLoadRequest.newsId) || !Objects.equals(this.postId, adLoadRequest.postId) || this.from != adLoadRequest.from || this.frameWidthPx != adLoadRequest.frameWidthPx || !Objects.equals(this.areaTitle, adLoadRequest.areaTitle) || !Objects.equals(this.areaSponsor, adLoadRequest.areaSponsor) || !Objects.equals(this.areaCta, adLoadRequest.areaCta)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals but dereferences each object field. newsId, postId,
        // windowIds and the rest must therefore be non-null before the request is hashed, for
        // example as a map key.
        return (((((((((((((((((((((((this.placeType.hashCode() * 31) + this.index) * 31) + this.service.hashCode()) * 31) + this.format.hashCode()) * 31) + this.windowIds.hashCode()) * 31) + this.bufferNum) * 31) + this.newsId.hashCode()) * 31) + this.postId.hashCode()) * 31) + this.from.hashCode()) * 31) + this.frameWidthPx) * 31) + this.areaTitle.hashCode()) * 31) + this.areaSponsor.hashCode()) * 31) + this.areaCta.hashCode();
    }

    @Override
    public final String toString() {
        return "AdLoadRequest(placeType=" + this.placeType + ", index=" + this.index + ", service=" + this.service + ", format=" + this.format + ", windowIds=" + this.windowIds + ", bufferNum=" + this.bufferNum + ", newsId=" + this.newsId + ", postId=" + this.postId + ", from=" + this.from + ", frameWidthPx=" + this.frameWidthPx + ", areaTitle=" + this.areaTitle + ", areaSponsor=" + this.areaSponsor + ", areaCta=" + this.areaCta + ')';
    }
}
