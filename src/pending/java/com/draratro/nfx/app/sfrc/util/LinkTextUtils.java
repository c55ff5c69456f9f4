package com.draratro.nfx.app.sfrc.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/** Links in user text. */
public final class LinkTextUtils {

    /** http and https links up to the next white space. */
    public static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s]+");

    private LinkTextUtils() {
    }

    /** The URL encoded as a query parameter value. */
    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }
}
