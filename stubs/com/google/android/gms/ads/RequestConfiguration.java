// Stand-in for Google Mobile Ads: the settings every request carries.
package com.google.android.gms.ads;

public final class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";

    private final int childDirected;
    private final int underAgeOfConsent;
    private final String maxAdContentRating;

    RequestConfiguration(int childDirected, int underAgeOfConsent, String maxAdContentRating) {
        this.childDirected = childDirected;
        this.underAgeOfConsent = underAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
    }

    public int getTagForChildDirectedTreatment() {
        return childDirected;
    }

    public int getTagForUnderAgeOfConsent() {
        return underAgeOfConsent;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    public static final class Builder {
        private int childDirected = -1;
        private int underAgeOfConsent = -1;
        private String maxAdContentRating = "";

        /**
         * Keeps any int, while the SDK accepts only -1, 0 or 1.
         */
        public Builder setTagForChildDirectedTreatment(int value) {
            childDirected = value;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int value) {
            underAgeOfConsent = value;
            return this;
        }

        /**
         * Keeps any string, while the SDK accepts only its known ratings.
         */
        public Builder setMaxAdContentRating(String value) {
            maxAdContentRating = value;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(childDirected, underAgeOfConsent, maxAdContentRating);
        }
    }
}
