// Stand-in for the Amazon Publisher Services (APS) SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.amazon.aps.ads.model;

public class ApsLogLevel {
}
