/*
 * Builds two lookup tables once, when the class loads. Each table turns the ordinal of a
 * UISequenceProfiler state into a fixed case number starting at 1, so switch statements over those
 * states stay correct when the enum constants are reordered. Each table has one slot per constant,
 * and a constant not listed keeps the value 0. A listed constant that is missing at run time
 * raises NoSuchFieldError, which is caught so the remaining constants are still mapped.
 */
package com.draratro.nfx.app.sfrc;

// Maps enum ordinals of UISequenceProfiler states to switch case indices.
public abstract class UISequenceProfilerSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$UISequenceProfiler$ElapsedState;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$UISequenceProfiler$ElapsedAdState;

    static {
        // The size comes from values() at run time, so newly added constants get slots holding 0
        // instead of causing an index error. For example, if MainScreen had ordinal 0, slot 0
        // would hold 2.
        int[] elapsedStates = new int[UISequenceProfiler.ElapsedState.values().length];
        try {
            elapsedStates[UISequenceProfiler.ElapsedState.SplashScreen.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            elapsedStates[UISequenceProfiler.ElapsedState.MainScreen.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            elapsedStates[UISequenceProfiler.ElapsedState.PreparedTab.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            elapsedStates[UISequenceProfiler.ElapsedState.ShowContent.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$UISequenceProfiler$ElapsedState = elapsedStates;
        // The second table follows the same pattern, separately, for the ad timing states,
        // numbering AdLoadStart, AdLoadFinish and AdBound as 1, 2 and 3.
        int[] elapsedAdStates = new int[UISequenceProfiler.ElapsedAdState.values().length];
        try {
            elapsedAdStates[UISequenceProfiler.ElapsedAdState.AdLoadStart.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            elapsedAdStates[UISequenceProfiler.ElapsedAdState.AdLoadFinish.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            elapsedAdStates[UISequenceProfiler.ElapsedAdState.AdBound.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$UISequenceProfiler$ElapsedAdState = elapsedAdStates;
    }
}
