/*
 * Single-method callback that receives a request's RequestResult, whether success or failure.
 */
package jp.obnotia.sscore.http;

import model.RequestResult;

public interface ResponseCallback {
    void onResponse(RequestResult requestResult);
}
