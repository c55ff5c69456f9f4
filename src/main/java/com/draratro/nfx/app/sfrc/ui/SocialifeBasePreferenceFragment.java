package com.draratro.nfx.app.sfrc.ui;

import android.preference.PreferenceFragment;

/**
 * Base of the older settings screens that show their own list instead of preference rows.
 */
public abstract class SocialifeBasePreferenceFragment extends PreferenceFragment {
}
