/*
 * Holds the outcome of one ad load: the request it answers, the ad view if any, a subtype and an
 * error message, stamped with the wall-clock time at construction. AdDetailInfo carries the ad's
 * optional texts, image and target links, creative id and height, with a bit mask choosing which
 * start out null. SubTextType names which secondary text accompanies the ad. Only the four
 * constructor values take part in equality, so pinned, detail info and creation time can differ
 * between equal responses.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.view.View;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ad.define.AdSubType;

import java.util.Objects;

public final class AdResponse {
    public final AdLoadRequest request;
    /**
     * May be null, as hasAdView checks. equals and hashCode both accept a null view.
     */
    public final View adView;
    public final AdSubType subType;
    public final String errorMessage;
    public boolean pinned;
    public AdDetailInfo detailInfo;
    public final long createdAt;

    public AdResponse(AdLoadRequest request, View view, AdSubType subType, String errorMessage) {
        this.request = request;
        this.adView = view;
        this.subType = subType;
        this.errorMessage = errorMessage;
        // Wall-clock milliseconds fixed once per response and excluded from equals, hashCode and
        // toString.
        this.createdAt = System.currentTimeMillis();
    }

    // Bit 8 of "defaults" replaces the error message by an empty one
    public AdResponse(AdLoadRequest request, View view, AdSubType subType, String errorMessage, int defaults) {
        // Other mask bits are ignored, and the time stamp is taken in the delegated constructor.
        this(request, view, subType, (defaults & 8) != 0 ? "" : errorMessage);
    }

    public final boolean hasAdView() {
        return this.adView != null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdResponse)) {
            return false;
        }
        AdResponse adResponse = (AdResponse) other;
        if (!Objects.equals(this.request, adResponse.request) || !Objects.equals(this.adView, adResponse.adView) || this.subType != adResponse.subType || !Objects.equals(this.errorMessage, adResponse.errorMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null view hashes as 0. subType and errorMessage are dereferenced, so both must be
        // non-null before hashing, and the mask constructor can supply an empty message.
        int hashCode = this.request.hashCode() * 31;
        View view = this.adView;
        return ((((hashCode + (view == null ? 0 : view.hashCode())) * 31) + this.subType.hashCode()) * 31) + this.errorMessage.hashCode();
    }

    @Override
    public final String toString() {
        return "AdResponse(request=" + this.request + ", adView=" + this.adView + ", subType=" + this.subType + ", errorMessage=" + this.errorMessage + ')';
    }

    public static final class AdDetailInfo {
        public final String title;
        public final String description;
        public final String sponsor;
        public final String cta;
        public final String mainImageUrl;
        public final String iconImageUrl;
        public final String url;
        public final String creativeId;
        public final Integer adHeightDp;
        /**
         * Both type fields start as TITLE and SPONSOR, stay mutable, and are left out of equals,
         * hashCode and toString.
         */
        public LogParam.AdMainTextType mainTextType;
        public SubTextType subTextType;

        // Set bits of "i" replace the matching arguments by null
        public AdDetailInfo(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, Integer num, int i) {
            // Masks 1 to 128 null the eight strings in order from title through creativeId, and
            // 256 nulls the height. Example: i = 5 nulls title and sponsor and keeps the rest.
            str = (i & 1) != 0 ? null : str;
            str2 = (i & 2) != 0 ? null : str2;
            str3 = (i & 4) != 0 ? null : str3;
            str4 = (i & 8) != 0 ? null : str4;
            str5 = (i & 16) != 0 ? null : str5;
            str6 = (i & 32) != 0 ? null : str6;
            str7 = (i & 64) != 0 ? null : str7;
            str8 = (i & 128) != 0 ? null : str8;
            num = (i & 256) != 0 ? null : num;
            this.title = str;
            this.description = str2;
            this.sponsor = str3;
            this.cta = str4;
            this.mainImageUrl = str5;
            this.iconImageUrl = str6;
            this.url = str7;
            this.creativeId = str8;
            this.adHeightDp = num;
            this.mainTextType = LogParam.AdMainTextType.TITLE;
            this.subTextType = SubTextType.SPONSOR;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AdDetailInfo)) {
                return false;
            }
            AdDetailInfo adDetailInfo = (AdDetailInfo) other;
            if (!Objects.equals(this.title, adDetailInfo.title) || !Objects.equals(this.description, adDetailInfo.description) || !Objects.equals(this.sponsor, adDetailInfo.sponsor) || !Objects.equals(this.cta, adDetailInfo.cta) || !Objects.equals(this.mainImageUrl, adDetailInfo.mainImageUrl) || !Objects.equals(this.iconImageUrl, adDetailInfo.iconImageUrl) || !Objects.equals(this.url, adDetailInfo.url) || !Objects.equals(this.creativeId, adDetailInfo.creativeId) || !Objects.equals(this.adHeightDp, adDetailInfo.adHeightDp)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Null-safe 31-based polynomial over the same nine fields as equals, counting a null
            // field as 0.
            String str = this.title;
            int hashCode = (str == null ? 0 : str.hashCode()) * 31;
            String str2 = this.description;
            int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.sponsor;
            int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
            String str4 = this.cta;
            int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
            String str5 = this.mainImageUrl;
            int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
            String str6 = this.iconImageUrl;
            int hashCode6 = (hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
            String str7 = this.url;
            int hashCode7 = (hashCode6 + (str7 == null ? 0 : str7.hashCode())) * 31;
            String str8 = this.creativeId;
            int hashCode8 = (hashCode7 + (str8 == null ? 0 : str8.hashCode())) * 31;
            Integer num = this.adHeightDp;
            return hashCode8 + (num != null ? num.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "AdDetailInfo(title=" + this.title + ", description=" + this.description + ", sponsor=" + this.sponsor + ", cta=" + this.cta + ", mainImageUrl=" + this.mainImageUrl + ", iconImageUrl=" + this.iconImageUrl + ", url=" + this.url + ", creativeId=" + this.creativeId + ", adHeightDp=" + this.adHeightDp + ')';
        }

        public AdDetailInfo() {
            // 511 is 1+2+4+...+256, so all nine mask bits are set and every field starts null.
            // Only the two type fields get values.
            this(null, null, null, null, null, null, null, null, null, 511);
        }
    }

    /**
     * A new AdDetailInfo starts with SPONSOR.
     */
    public enum SubTextType {
        NONE,
        SPONSOR
    }
}
