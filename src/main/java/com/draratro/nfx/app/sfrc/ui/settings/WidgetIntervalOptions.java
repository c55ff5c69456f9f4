/*
 * Derives each label from its minute value: values below 60 are shown in minutes, the rest in
 * whole hours.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

/** The widget update intervals offered: labels and values in minutes. */
class WidgetIntervalOptions {

    final String[] entries;
    final String[] entryValues = {"15", "30", "60", "180", "360"};

    WidgetIntervalOptions(GeneralPreference fragment) {
        entries = new String[entryValues.length];
        for (int i = 0; i < entryValues.length; i++) {
            int minutes = Integer.parseInt(entryValues[i]);
            // For example, 30 gives "30 min" and 180 gives 180 / 60 = "3 h". Integer division
            // means a value such as 90 would read "1 h".
            entries[i] = minutes < 60 ? minutes + " min" : (minutes / 60) + " h";
        }
    }
}
