/*
 * Holds the single web view version, whose version string getVersion returns.
 */
package com.draratro.nfx.app.sfrc.scp;

public enum ScpApiConst$WebViewVersion {
    VERSION_1("v1"); 
    
    private final String version;

    private ScpApiConst$WebViewVersion(String version) {
        this.version = version;
    }

    public final String getVersion() {
        return this.version;
    }
}
