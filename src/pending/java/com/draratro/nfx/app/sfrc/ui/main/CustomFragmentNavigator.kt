package com.draratro.nfx.app.sfrc.ui.main

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.P_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.flow.O0_2

/**
 * Graph destinations must use this navigator name to be routed here.
 */
@Navigator.Name("custom_fragment")
class CustomFragmentNavigator(
    val context: Context,
    val fragmentManager: FragmentManager,
    val containerId: Int
) : FragmentNavigator(context, fragmentManager, containerId) {

    val savedIds = mutableSetOf<String>()

    override fun d(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
    ) {
        // Navigation requested after the FragmentManager saved its state is dropped, not queued.
        if (fragmentManager.isStateSaved) {
            return
        }

        for (entry in entries) {
            // The back stack is reread for each entry, so later entries see the ones added by
            // earlier iterations.
            val backStack = (b().e.a as O0_2<*>).value as List<NavBackStackEntry>
            val initialNavigation = backStack.isEmpty()
            // savedIds.remove runs only when the earlier conditions hold, so a saved id is
            // restored at most once.
            val restoreState = (navOptions != null && !initialNavigation &&
                    navOptions.b && savedIds.remove(entry.f))
            if (restoreState) {
                val id: String = entry.f
                val op = P_2(fragmentManager, id, 0)
                fragmentManager.w(op, false)
                b().g(entry)
                continue
            }

            val destination = entry.b as FragmentNavigator.Destination

            var className = destination.o()
            // A leading dot marks a package-relative name: in package a.b, ".ui.X" becomes
            // "a.b.ui.X". An empty class name throws here.
            if (className[0] == '.') {
                className = context.packageName + className
            }

            val tx: FragmentTransaction = fragmentManager.beginTransaction()

            // Unlike the screen navigator, every non-null primary fragment takes the same path,
            // and no animations are applied.
            val primaryNavigationFragment = fragmentManager.x
            if (primaryNavigationFragment != null) {
                tx.h(primaryNavigationFragment)
            }

            // The tag is the destination id alone, so navigating to a destination that already has
            // a fragment reuses that fragment at any depth.
            val fragmentTag = destination.h.toString()

            var frag: Fragment? = fragmentManager.findFragmentByTag(fragmentTag)

            var addToBackStack = true

            if (frag == null) {
                val factory = fragmentManager.fragmentFactory
                context.classLoader
                frag = factory.a(className)
                tx.f(containerId, frag, fragmentTag, 1)
            }
            frag!!.A0(entry.c)
            tx.l(frag)
            tx.k(frag)
            val isAdded = (navOptions != null && !initialNavigation &&
                    navOptions.a &&
                    backStack.last()
                        .b.h == destination.h)
            // A single-top replacement also needs an entry below the top one.
            val isSingleTopReplacement = (navOptions != null && !initialNavigation &&
                    isAdded
                    && backStack.size > 1)


            if (!initialNavigation) {
                val id: String = entry.f
                if (isAdded) {
                    if (isSingleTopReplacement) {
                        // Since we're replacing a Fragment in the back stack,
                        // we need to pop the replacement Fragment back
                        // and then replace and re-add it
                        fragmentManager.Q(id)
                        tx.c(id)
                    }
                    // The entry is already part of the back stack, so we don't
                    // want to add it again
                    addToBackStack = false
                } else {
                    tx.c(id)
                }
            }

            tx.p = true

            tx.e(false)

            // Entries handled as single-top are not recorded a second time.
            if (addToBackStack) {
                b().g(entry)
            }
        }
    }

    override fun onRestoreState(savedState: Bundle) {
        val savedIds: java.util.ArrayList<String>? =
            savedState.getStringArrayList("androidx-nav-fragment:navigator:savedIds")
        if (savedIds != null) {
            this.savedIds.clear()
            this.savedIds.addAll(savedIds)
        }
    }

    /**
     * Returns null when nothing is saved; onRestoreState replaces savedIds only when the list is
     * present.
     */
    override fun onSaveState(): Bundle? {
        return if (savedIds.isEmpty()) {
            null
        } else bundleOf(
            "androidx-nav-fragment:navigator:savedIds" to ArrayList(savedIds)
        )
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        if (fragmentManager.isStateSaved) {
            AppLogger.info(
                CustomFragmentNavigator::class.java,
                "Ignoring popBackStack() call: FragmentManager has already saved its state"
            )
            return
        }
        if (savedState) {
            val beforePopList = (b()
                .e.a as O0_2<*>).value as List<NavBackStackEntry>
            // first() throws on an empty back stack, and subList throws if popUpTo is not in it
            // (indexOf gives -1).
            val initialEntry = beforePopList.first()
            val poppedList =
                beforePopList.subList(
                    beforePopList.indexOf(popUpTo),
                    beforePopList.size
                )
            // Entries are saved from the top down, and the initial entry is skipped, so it never
            // enters savedIds.
            for (entry in poppedList.reversed()) {
                if (entry == initialEntry) {
                    AppLogger.info(
                        CustomFragmentNavigator::class.java,
                        "FragmentManager cannot save the state of the initial destination $entry"
                    )
                    continue
                }
                val id: String = entry.f
                val op = P_2(fragmentManager, id, 1)
                fragmentManager.w(op, false)
                savedIds.add(entry.f)
            }
        } else {
            fragmentManager.Q(
                popUpTo.f
            )
        }
        b().d(popUpTo, savedState)
    }
}
