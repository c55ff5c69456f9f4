package com.draratro.nfx.app.sfrc.common;

import androidx.annotation.LayoutRes;

/**
 * A place where an ad is shown (a skim slot or an area of the read screen). A space may have
 * detail spaces, one per ad type that an ad network answers with.
 */
public interface AdSpace {

    /** The ad unit id of the space. */
    String getSpaceId();

    /**
     * The layout an ad of the given detail type is drawn with in this space, or -1 when the space
     * has none.
     */
    @LayoutRes
    int getAdLayout(Enum... adDetailType);

    /** The detail space for the ad type; the space itself when it has none for that type. */
    AdSpace getDetailAdSpace(Enum type);
}
