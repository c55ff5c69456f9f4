// Stand-in for the Fyber (Digital Turbine) SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.fyber.inneractive.sdk.external;

public class InneractiveUserConfig {
    public InneractiveUserConfig() {}
}
