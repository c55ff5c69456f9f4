package com.draratro.nfx.app.sfrc.data;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder with no parsing. The boxed Float and Long fields may be null, unlike the int
 * mPosition.
 */
public class DiscoveryInfo implements Serializable {
    private static final long serialVersionUID = 5608915728317264299L;

    public int mPosition;

    public String mTitle;

    public String mLanguage;

    public List<String> mCountries;

    public Float mPopularity;

    public List<String> mKeywords;

    public Long mCreationDate;

    public Long mLastPostDate;

    public String mSourceUrl;

    public Picture mIcon;

    public Picture mImage;
}
