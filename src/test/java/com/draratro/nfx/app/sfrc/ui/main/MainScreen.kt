package com.draratro.nfx.app.sfrc.ui.main

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.google.firebase.provider.FirebaseInitProvider
import dagger.hilt.EntryPoints
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Device

/**
 * Starts the app from the launcher as a user who finished the first run (setup READY, as the welcome
 * screen's start button stores it), after the manifest's Firebase provider a device runs at start.
 */
object MainScreen {
    fun start(before: () -> Unit = {}): InitialActivity {
        val app = Device.start()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        EntryPoints.get(app, AppEntryPoint::class.java).accountState().setSetupStatus(SetupStatus.READY)
        before()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, InitialActivity::class.java)
        val activity = Robolectric.buildActivity(InitialActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun screen(activity: InitialActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    fun main(activity: InitialActivity) = screen(activity) as MainFragment

    /** The screen the main screen's bottom tab shows. */
    fun tab(activity: InitialActivity): Fragment? =
        main(activity).childFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
}
