/*
 * Builds GET request objects for the content server: l() reads the base URL from a string
 * resource, the setters store ids in fields shared by every later request, and all three request
 * methods funnel into build(). Set the ids first; until then they are sent as empty strings.
 */
package com.draratro.nfx.app.sfrc.scp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.item.AccessContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the content server: the base URL is the setting legacy_scp_base_url, and each request
 * carries the client, device, locale and A/B test ids set here.
 */
public class ScpManager implements ScpManagerApi {
    private final String baseUrl;
    private String clientId = "";
    private String deviceId = "";
    private String locale = "";
    private String abTestSummary = "";

    private ScpManager(String baseUrl) {
        // Normalising the trailing slash lets build() append the API path directly: a base of "x"
        // or "x/" both give "x/tags" for GET_TAGS.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public static ScpManager l(Context context) {
        return new ScpManager(context.getString(R.string.legacy_scp_base_url));
    }

    /** Client id. */
    public void o(String clientId) {
        this.clientId = clientId;
    }

    /** Device id. */
    public void p(String deviceId) {
        this.deviceId = deviceId;
    }

    /** Device locale, for example "ja_JP". */
    public void q(String locale) {
        this.locale = locale;
    }

    @Override
    public void c(String abTestSummary) {
        // Null is stored as empty so build() can test isEmpty() and leave out the X-AB-Test
        // header.
        this.abTestSummary = abTestSummary == null ? "" : abTestSummary;
    }

    @Override
    public ScpRequest request(ScpApi api, @Nullable String query, @Nullable String body) {
        // Plain requests always go out in the APPLICATION access context, with no list id and no
        // extra headers.
        return build(api, query, AccessContext.APPLICATION, null, new HashMap<String, String>());
    }

    @Override
    public ScpRequest requestList(ScpApi api, @Nullable String query, @Nullable String body, AccessContext context, String listId) {
        return build(api, query, context, listId, new HashMap<String, String>());
    }

    @Override
    public ScpRequest requestWithHeaders(ScpApi api, @Nullable String query, @Nullable String body, AccessContext context,
                                         Map<String, String> headers) {
        return build(api, query, context, null, headers);
    }

    private ScpRequest build(ScpApi api, @Nullable String query, AccessContext context, @Nullable String listId,
                             Map<String, String> extraHeaders) {
        StringBuilder url = new StringBuilder(baseUrl).append(api.getPath());
        // Example: GET_ITEMS_IN_LIST with list id "42" and query "n=10" gives base +
        // "lists/items/42?n=10"; a null or empty list id or query adds nothing.
        if (!TextUtils.isEmpty(listId)) {
            url.append('/').append(listId);
        }
        if (!TextUtils.isEmpty(query)) {
            url.append('?').append(query);
        }
        // Copying leaves the caller's map untouched; the fixed headers are put after the copy, so
        // a caller's own X-Client-Id, X-Device-Id, X-Locale or X-Access-Context is overwritten.
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.put("X-Client-Id", clientId);
        headers.put("X-Device-Id", deviceId);
        headers.put("X-Locale", locale);
        headers.put("X-Access-Context", context.value);
        if (!abTestSummary.isEmpty()) {
            headers.put("X-AB-Test", abTestSummary);
        }
        return new ScpRequest(url.toString(), headers);
    }
}
