/*
 * Declares the three ways to build a content server request: plain, for one list by its id, or
 * with extra headers; each takes the API and optional query and body strings.
 */
package com.draratro.nfx.app.sfrc.scp;

import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.item.AccessContext;

import java.util.Map;

/** Builds the requests of the content server's APIs. */
public interface ScpClient {
    ScpRequest request(ScpApi api, @Nullable String query, @Nullable String body);

    ScpRequest requestList(ScpApi api, @Nullable String query, @Nullable String body, AccessContext context, String listId);

    ScpRequest requestWithHeaders(ScpApi api, @Nullable String query, @Nullable String body, AccessContext context, Map<String, String> headers);
}
