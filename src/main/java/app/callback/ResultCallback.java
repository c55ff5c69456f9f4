/*
 * Callback that receives a RequestResult through its single onResult method.
 */
package app.callback;

import model.RequestResult;

public interface ResultCallback {
  void onResult(RequestResult requestResult);
}
