/*
 * Immutable value holder for one flag, needHorizontalMargin; two instances are equal exactly when
 * their flags match, and hashCode and toString both derive from that flag.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public final class AdaptiveLayoutParams {
    public final boolean needHorizontalMargin;

    public AdaptiveLayoutParams(boolean needHorizontalMargin) {
        this.needHorizontalMargin = needHorizontalMargin;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdaptiveLayoutParams)) {
            return false;
        }
        return this.needHorizontalMargin == ((AdaptiveLayoutParams) obj).needHorizontalMargin;
    }

    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the only two distinct
        // values hash apart.
        return Boolean.hashCode(this.needHorizontalMargin);
    }

    public final String toString() {
        return "AdaptiveLayoutParams(needHorizontalMargin=" + this.needHorizontalMargin + ")";
    }
}
