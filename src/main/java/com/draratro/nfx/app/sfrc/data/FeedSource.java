package com.draratro.nfx.app.sfrc.data;

import java.io.Serializable;

/**
 * Where a feed's posts come from (a site or a category): its id, title, icon and media picture,
 * with a caption for the media.
 */
public class FeedSource implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String mTitle;
    public Picture mIcon;
    public Picture media;
    public String caption;
}
