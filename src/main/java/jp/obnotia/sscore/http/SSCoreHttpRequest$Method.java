/*
 * Two request verbs; HttpClient enables output only for POST.
 */
package jp.obnotia.sscore.http;

public enum SSCoreHttpRequest$Method {
    GET,
    POST
}
