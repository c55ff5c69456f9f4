package com.draratro.nfx.app.sfrc.scp;

/** The content server client with the ids it sends. */
public interface ScpManagerApi extends ScpClient {
    void c(String abTestSummary);
}
