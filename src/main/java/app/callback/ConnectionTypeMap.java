/*
 * Gives each SSCoreReachability$Connection ordinal a fixed case number for switches: CELLULAR gets
 * 1, WIFI gets 2, and every other constant stays 0.
 */
package app.callback;

import jp.obnotia.sscore.device.SSCoreReachability$Connection;

// Ordinal lookup table for switches over connection types.
public abstract class ConnectionTypeMap {
  public static final int[] $SwitchMap$jp$obnotia$sscore$device$SSCoreReachability$Connection = new int[SSCoreReachability$Connection.values().length];

  static {
    try {
      // A NoSuchFieldError means the runtime enum lacks this constant, so its slot stays 0 and
      // class initialization does not fail.
      $SwitchMap$jp$obnotia$sscore$device$SSCoreReachability$Connection[SSCoreReachability$Connection.CELLULAR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$jp$obnotia$sscore$device$SSCoreReachability$Connection[SSCoreReachability$Connection.WIFI.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
