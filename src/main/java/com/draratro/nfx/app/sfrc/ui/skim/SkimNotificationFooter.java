/*
 * Footer item in a skim list with a fixed layout weight of 2, impression set to false and an id
 * string built in the constructor. Its index and row index are mutable positions set through the
 * setters, and equality and hashing use those positions together with weight and impression.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import app.util.compose.ComposeUtils;

public final class SkimNotificationFooter extends SkimItem {

    public final String title;
    public final int layoutWeight;
    public final boolean impression;
    /**
     * index and rowIndex start at 0 and change through the setters, so equals and hashCode results
     * for an instance change once it is repositioned.
     */
    public int index = 0;
    public int rowIndex = 0;

    public SkimNotificationFooter() {
        this.layoutWeight = 2;
        this.impression = false;
        // The same prefix and 0 are passed for every footer, and getId returns whatever string
        // this builds.
        this.title = ComposeUtils.INSTANCE.appendIntToString(0, "NotificationFooter-");
    }

    @Override
    public final String getId() {
        return this.title;
    }

    public final int getViewType() {
        throw null;
    }

    @Override
    public final int getLayoutWeight() {
        return this.layoutWeight;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final int getRowIndex() {
        return this.rowIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkimNotificationFooter)) {
            return false;
        }
        SkimNotificationFooter skimNotificationFooter = (SkimNotificationFooter) obj;
        // Positions are compared first; since the only constructor fixes weight and impression,
        // two footers differ in equality only by index or row index.
        if (this.index != skimNotificationFooter.index || this.rowIndex != skimNotificationFooter.rowIndex || this.layoutWeight != skimNotificationFooter.layoutWeight || this.impression != skimNotificationFooter.impression) {
            return false;
        }
        return true;
    }

    @Override
    public final void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, in the order index, rowIndex, layoutWeight, then
        // impression, so equal footers hash equally.
        return Boolean.hashCode(this.impression) + ComposeUtils.INSTANCE.hashInt(this.layoutWeight, ComposeUtils.INSTANCE.hashInt(this.rowIndex, Integer.hashCode(this.index) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return ComposeUtils.INSTANCE.buildMixed("SkimNotificationFooter(index=", this.index, ", rowIndex=", this.rowIndex, ", layoutWeight=").append(this.layoutWeight)
                .append(", impression=").append(this.impression).append(")").toString();
    }
}
