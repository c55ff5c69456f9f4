/*
 * Lists the ad slots; each constant carries a fixed string id, reported with ad-tap log events.
 */
package com.draratro.nfx.app.sfrc.ad;

public enum AdPlace
{
    HEADLINE_HEADER_1("1"),
    HEADLINE_HEADER_2("2"),
    ;

    private final String mId;

    private AdPlace(final String id)
    {
        mId = id;
    }

    public final String getId()
    {
        return mId;
    }
}
