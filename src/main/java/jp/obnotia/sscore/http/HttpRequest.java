/*
 * Immutable description of one HTTP request that HttpClient turns into a connection. headers and
 * parameters are read through get(), which HttpClient expects to throw
 * Optional.NotPresentException when absent. The two timeouts are read through their value fields.
 */
package jp.obnotia.sscore.http;

import java.net.URL;

import model.ResponseData;
import debug.DebugInfo;

public final class HttpRequest {
    public final URL url;
    public final SSCoreHttpRequest$Method method;
    public final ResponseData headers;
    public final ResponseData parameters;
    public final DebugInfo connectTimeout;
    public final DebugInfo readTimeout;

    public HttpRequest(URL url, SSCoreHttpRequest$Method method, ResponseData headers, ResponseData parameters, DebugInfo connectTimeout, DebugInfo readTimeout) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.parameters = parameters;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public final String toString() {
        // useCaches and retryCount are printed as the constants false and 0, matching
        // setUseCaches(false) in HttpClient and the zero retries RequestTask asks for.
        StringBuilder sb = new StringBuilder("SSCoreHttpRequest {\nurl: ");
        sb.append(this.url);
        sb.append(",\nmethod: ");
        sb.append(this.method.name());
        sb.append(",\nheaders: ");
        sb.append(this.headers);
        sb.append(",\nparameters: ");
        sb.append(this.parameters);
        sb.append(",\nconnectTimeout: ");
        sb.append(this.connectTimeout);
        sb.append(",\nreadTimeout: ");
        sb.append(this.readTimeout);
        sb.append(",\nuseCaches: ");
        sb.append(false);
        sb.append(",\nretryCount: ");
        sb.append(0);
        sb.append(",\n}");
        return sb.toString();
    }
}
