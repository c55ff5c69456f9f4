/*
 * Immutable set of four switches saying which debug details to show: create time, update time,
 * index and top-news info. Equality compares all four flags, and hashCode and toString use the
 * same four, so equal instances hash equally.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import app.util.compose.ComposeUtils;

public final class DebugInfo {
    public final boolean showCreateTime;
    public final boolean showIndex;
    public final boolean showTopNewsInfo;
    public final boolean showUpdateTime;

    /**
     * Arguments run create time, update time, index, top-news info, which differs from the field
     * declaration order, so callers must pass them in this order.
     */
    public DebugInfo(boolean showCreateTime, boolean showUpdateTime, boolean showIndex, boolean showTopNewsInfo) {
        this.showCreateTime = showCreateTime;
        this.showUpdateTime = showUpdateTime;
        this.showIndex = showIndex;
        this.showTopNewsInfo = showTopNewsInfo;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DebugInfo)) {
            return false;
        }
        DebugInfo debugInfo = (DebugInfo) obj;
        return this.showCreateTime == debugInfo.showCreateTime && this.showUpdateTime == debugInfo.showUpdateTime && this.showIndex == debugInfo.showIndex && this.showTopNewsInfo == debugInfo.showTopNewsInfo;
    }

    public final int hashCode() {
        // Folds the flags in the order createTime, updateTime, index with multiplier 31 through
        // ComposeUtils.hashBoolean, then adds topNewsInfo's hash last.
        return Boolean.hashCode(this.showTopNewsInfo) + ComposeUtils.INSTANCE.hashBoolean(ComposeUtils.INSTANCE.hashBoolean(Boolean.hashCode(this.showCreateTime) * 31, 31, this.showUpdateTime), 31, this.showIndex);
    }

    public final String toString() {
        return "DebugInfo(showCreateTime=" + this.showCreateTime + ", showUpdateTime=" + this.showUpdateTime + ", showIndex=" + this.showIndex + ", showTopNewsInfo=" + this.showTopNewsInfo + ")";
    }
}
