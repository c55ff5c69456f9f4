/*
 * Three connection states: none, Wi-Fi or cellular.
 */
package jp.obnotia.sscore.device;

public enum SSCoreReachability$Connection {
    UNAVAILABLE,
    WIFI,
    CELLULAR
}
