package com.draratro.nfx.app.sfrc.ui.main

import androidx.fragment.app.FragmentManager

/**
 * The app's navigators tag their fragments by destination (to keep and reuse them), as Navigation
 * 2.5 allowed. The served Navigation (2.7) has every FragmentNavigator check each back-stack commit
 * against its own entries and throw for any other fragment; this takes those checks off [fragmentManager].
 */
internal fun dropFragmentNavigatorChecks(fragmentManager: FragmentManager) {
    val field = FragmentManager::class.java.getDeclaredField("mBackStackChangeListeners").apply { isAccessible = true }
    (field.get(fragmentManager) as? MutableList<*>)?.removeAll {
        it?.javaClass?.name?.startsWith("androidx.navigation.fragment.FragmentNavigator\$onAttach") == true
    }
}
