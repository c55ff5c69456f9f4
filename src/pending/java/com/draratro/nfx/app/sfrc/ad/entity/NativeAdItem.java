package com.draratro.nfx.app.sfrc.ad.entity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;

/**
 * Holds one native ad's texts, image data and which text fills each display slot. Every String
 * field starts as "" and is never set to null, so getters return "" rather than null when nothing
 * was supplied.
 */
public class NativeAdItem {

    /**
     * Source a display slot reads from; NA makes that slot return "".
     */
    enum TextAsset {
        NA,
        TITLE,
        DESCRIPTION,
        SPONSOR,
    }

    @NonNull
    private String title = "";
    @NonNull
    private String advertiser = "";
    @NonNull
    private String callToAction = "";
    @NonNull
    private String description = "";
    @NonNull
    private String imageUrl = "";
    @NonNull
    private String url = "";
    /**
     * The ad index, the image and icon sizes and the two other indices use -1 for not set.
     */
    private int adIndex = -1;

    private int imageWidth = -1;
    private int imageHeight = -1;

    private int iconWidth = -1;
    private int iconHeight = -1;

    /**
     * Main text defaults to the title, while sponsor and sub text stay NA and return "" until a
     * use method picks a source.
     */
    @NonNull
    private TextAsset mainTextAsset = TextAsset.TITLE;
    @NonNull
    private TextAsset sponsorTextAsset = TextAsset.NA;

    @NonNull
    private TextAsset subTextAsset = TextAsset.NA;

    @NonNull
    private String sponsorName = "";
    @NonNull
    private String secondaryTitle = "";
    @NonNull
    private String shortTitle = "";

    @Nullable
    private View adView;

    private boolean preferTitle;

    private int descriptionIndex = -1;

    private int sponsorIndex = -1;

    public void setAdIndex(final int adIndex) {
        this.adIndex = adIndex;
    }

    /**
     * Null or empty input keeps the previous value, so a later empty value never clears an earlier
     * one. Other input is trimmed, so whitespace-only input stores "". The other String setters
     * follow the same rule.
     */
    public void setShortTitle(final String shortTitle) {
        if (shortTitle != null && !shortTitle.isEmpty()) {
            this.shortTitle = shortTitle.trim();
        }
    }

    public void setSecondaryTitle(final String secondaryTitle) {
        if (secondaryTitle != null && !secondaryTitle.isEmpty()) {
            this.secondaryTitle = secondaryTitle.trim();
        }
    }

    public void setUrl(final String url) {
        if (url != null && !url.isEmpty()) {
            this.url = url.trim();
        }
    }

    public void setDescription(final String description) {
        if (description != null && !description.isEmpty()) {
            this.description = description.trim();
        }
    }

    public void setCallToAction(final String callToAction) {
        if (callToAction != null && !callToAction.isEmpty()) {
            this.callToAction = callToAction.trim();
        }
    }

    /**
     * Null is accepted and clears the stored view.
     */
    public void setAdView(final View view) {
        this.adView = view;
    }

    public void setImageUrl(final String imgUrl) {
        if (imgUrl != null && !imgUrl.isEmpty()) {
            this.imageUrl = imgUrl.trim();
        }
    }

    public void setAdvertiser(final String advertiser) {
        if (advertiser != null && !advertiser.isEmpty()) {
            this.advertiser = advertiser.trim();
        }
    }

    public void setImageWidth(final int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setIconWidth(final int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setImageHeight(final int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setPreferTitle(final boolean f) {
        preferTitle = f;
    }

    public void setSponsorName(final String sponsorName) {
        if (sponsorName != null && !sponsorName.isEmpty()) {
            this.sponsorName = sponsorName.trim();
        }
    }

    public void setIconHeight(final int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setSponsorIndex(final int sponsorIndex) {
        this.sponsorIndex = sponsorIndex;
    }
    public void setDescriptionIndex(final int descriptionIndex) {
        this.descriptionIndex = descriptionIndex;
    }

    public void setTitle(final String title) {
        if (title != null && !title.isEmpty()) {
            this.title = title.trim();
        }
    }

    public void useDescriptionAsMain() {
        mainTextAsset = TextAsset.DESCRIPTION;
    }
    public void useSponsorAsSponsorText() {
        sponsorTextAsset = TextAsset.SPONSOR;
    }

    public void useTitleAsMain() {
        mainTextAsset = TextAsset.TITLE;
    }
    public void useTitleAsSubText() {
        subTextAsset = TextAsset.TITLE;
    }
    public void useTitleAsSponsorText() {
        sponsorTextAsset = TextAsset.TITLE;
    }

    public int getAdIndex() {
        return adIndex;
    }

    @NonNull
    public String getShortTitle() {
        return shortTitle;
    }

    @NonNull
    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getCallToAction() {
        return callToAction;
    }

    /**
     * With preferTitle set, a non-empty call-to-action wins over the advertiser. Without it, the
     * advertiser wins and call-to-action is only the fallback. Example: advertiser "A" and action
     * "Buy" give "Buy" when preferTitle is set and "A" otherwise; advertiser "" gives "Buy" either
     * way.
     */
    @NonNull
    public String getPreferredText() {
        String advertiser = getAdvertiser();
        String action = getCallToAction();
        if (isPreferTitle() ? !TextUtils.isEmpty(action) : TextUtils.isEmpty(advertiser)) {
            advertiser = action;
        }
        return advertiser;
    }

    public View getAdView() {
        return adView;
    }

    @NonNull
    public String getImageUrl() {
        return imageUrl;
    }

    @NonNull
    public String getAdvertiser() {
        return advertiser;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    /**
     * Falls back to the other text when the selected one is empty, so an ad without a title still
     * shows its description. With both empty the result is "".
     */
    @NonNull
    public String getMainText() {

        String ret = "";
        if (mainTextAsset == TextAsset.DESCRIPTION) {
            ret = getDescription();
            if (TextUtils.isEmpty(ret)) {
                ret = getTitle();
            }
        } else if (mainTextAsset == TextAsset.TITLE) {
            ret = getTitle();
            if (TextUtils.isEmpty(ret)) {
                ret = getDescription();
            }
        }

        if (TextUtils.isEmpty(ret)) {
            ret = "";
        }

        return ret;
    }

    /**
     * Reports the selected asset, not the text getMainText returned. With TITLE selected, an empty
     * title and a non-empty description, it still says TITLE. UNKNOWN comes only when title and
     * description are both empty.
     */
    @NonNull
    public LogParam.AdMainTextType getMainTextType() {
        LogParam.AdMainTextType ret = LogParam.AdMainTextType.UNKNOWN;
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            // NOP
        }else if (TextAsset.TITLE.equals(mainTextAsset)) {
            ret = LogParam.AdMainTextType.TITLE;
        } else {
            ret = LogParam.AdMainTextType.DESCRIPTION;
        }
        return ret;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public boolean isPreferTitle() {
        return preferTitle;
    }

    @NonNull
    public String getSponsorName() {
        return sponsorName;
    }

    /**
     * Unlike getMainText there is no fallback, so an empty selected field gives "".
     */
    @NonNull
    public String getSubText() {

        String ret = "";
        if (subTextAsset == TextAsset.DESCRIPTION) {
            ret = getDescription();
        } else if (subTextAsset == TextAsset.TITLE) {
            ret = getTitle();
        } else if (subTextAsset == TextAsset.SPONSOR) {
            ret = getSponsorName();
        }

        if (TextUtils.isEmpty(ret)) {
            ret = "";
        }

        return ret;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getSponsorIndex() {
        return sponsorIndex;
    }

    @NonNull
    public String getSponsorText() {

        String ret = "";
        if (sponsorTextAsset == TextAsset.DESCRIPTION) {
            ret = getDescription();
        } else if (sponsorTextAsset == TextAsset.TITLE) {
            ret = getTitle();
        } else if (sponsorTextAsset == TextAsset.SPONSOR) {
            ret = getSponsorName();
        }

        if (TextUtils.isEmpty(ret)) {
            ret = "";
        }

        return ret;
    }

    public int getDescriptionIndex() {
        return descriptionIndex;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    /**
     * True only after useSponsorAsSponsorText; using the title as sponsor text leaves this false.
     */
    public boolean hasSponsorTextAsset() {
        return sponsorTextAsset == TextAsset.SPONSOR;
    }

    public boolean isMainTextTitle() {
        return mainTextAsset == TextAsset.TITLE;
    }

    public boolean isSubTextTitle() {
        return subTextAsset == TextAsset.TITLE;
    }
}
