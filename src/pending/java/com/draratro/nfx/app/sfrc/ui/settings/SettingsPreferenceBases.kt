package com.draratro.nfx.app.sfrc.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.notification.NotificationController
import com.draratro.nfx.app.sfrc.ui.init.appComponent

// Hilt's generated bases of the settings sub-screens that are preference lists: each fills its
// fragment's @Inject fields from the application's component when the fragment attaches, once,
// and hands onCreatePreferences to the form its fragment overrides.

abstract class BasePreferenceFragment : PreferenceFragmentCompat() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            inject(context.appComponent())
        }
    }

    protected open fun inject(component: AppComponent2) {
        (this as? WeatherNotificationPreference)?.preferences = component.dataSource.get() as AppPreferences
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = onCreatePreferences()

    open fun onCreatePreferences() {}
}

abstract class BaseDailyNotificationPreference : BasePreferenceFragment() {
    override fun inject(component: AppComponent2) {
        val fragment = this as DailyNotificationPreference
        fragment.preferences = component.dataSource.get() as AppPreferences
        fragment.logClient = component.scopeProvider.get() as ActivityLogManager
    }

    override fun onCreatePreferences() = p0()

    abstract fun p0()
}

abstract class BaseBookmarkNotificationPreference : BasePreferenceFragment() {
    override fun inject(component: AppComponent2) {
        val fragment = this as BookmarkNotificationPreference
        fragment.preferences = component.dataSource.get() as AppPreferences
        fragment.logClient = component.scopeProvider.get() as ActivityLogManager
        fragment.notificationController = component.notificationController.get() as NotificationController
    }

    override fun onCreatePreferences() = p0()

    abstract fun p0()
}

abstract class BaseBookmarkPreferenceFragment : BasePreferenceFragment() {
    override fun inject(component: AppComponent2) {
        (this as BookmarkPreferenceFragment).logClient = component.scopeProvider.get() as ActivityLogManager
    }

    override fun onCreatePreferences() = p0()

    abstract fun p0()
}
