/*
 * Holds one share entry (title, url, description, icon) that can be written to and read back from
 * a Parcel. writeToParcel and the private Parcel constructor must use the same field order, title,
 * url, description, icon, or the fields are read into the wrong slots.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareExternalDialogFragment$ShareListItem implements Parcelable {
    public final String title;
    public final String url;
    public final String description;
    public final Bitmap icon;

    /**
     * Lets package code rebuild an item from a Parcel. The marker argument is ignored.
     */
    ShareExternalDialogFragment$ShareListItem(final Parcel src, final byte marker) {
        this(src);
    }

    public ShareExternalDialogFragment$ShareListItem(final String title, final Bitmap icon, final String url, final String desc) {
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.description = desc;
    }

    @Override
    public String toString() {
        return this.title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.description);
        // The icon is written last so that it matches the read order, and it may be null.
        dest.writeParcelable(this.icon, flags);
    }

    private ShareExternalDialogFragment$ShareListItem(final Parcel src) {
        this.title = src.readString();
        this.url = src.readString();
        this.description = src.readString();
        // Bitmap's class loader is passed so the icon can be unparcelled.
        this.icon = src.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * Parcelable requires a static CREATOR field to rebuild items from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ShareListItemCreator();
}
