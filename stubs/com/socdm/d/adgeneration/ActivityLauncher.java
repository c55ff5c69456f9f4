// Stand-in for the AdGeneration SDK: how an ad opens links and how often (seconds) it refreshes; never refreshes here.
package com.socdm.d.adgeneration;

public final class ActivityLauncher {
    public int interval;
    private final Options options = new Options();

    public Options getOptions() {
        return options;
    }

    public static final class Options {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
