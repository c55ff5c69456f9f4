/*
 * Holds four public, mutable string fields with no behaviour or validation.
 */
package com.draratro.nfx.app.sfrc.scp;

public final class ScpInfo {

    public String first;
    public String second;
    public String third;
    public String fourth;

}
