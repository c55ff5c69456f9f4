// Stand-in for the AdGeneration SDK: fires an ad's viewability tracking (no tracker URL is ever served here).
package com.socdm.d.adgeneration.utils;

public class ViewabilityWrapper {
    public void callViewabilityTracking() {
    }
}
