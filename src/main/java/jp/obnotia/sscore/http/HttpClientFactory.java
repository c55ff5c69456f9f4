/*
 * Static factory that returns a new HttpClient, typed as SSCoreHttpClient because that class is
 * package-private.
 */
package jp.obnotia.sscore.http;

public abstract class HttpClientFactory {
    public static SSCoreHttpClient create() {
        return new HttpClient();
    }
}
