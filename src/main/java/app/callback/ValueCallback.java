/*
 * Callback that receives a RequestResult through its single onChange method.
 */
package app.callback;

import model.RequestResult;

public interface ValueCallback {
  void onChange(RequestResult requestResult);
}
