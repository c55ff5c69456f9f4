/*
 * Drives Navigation component screen changes in one container. For each entry, navigate commits a
 * transaction that hides or removes the previous primary fragment, applies the options' animations
 * and adds or shows the next fragment, then pushes the entry onto the navigator state. Fragments
 * are tagged by destination and stack depth. popBackStack either pops FragmentManager records or
 * saves them, keeping the saved entry ids in savedIds, which onSaveState and onRestoreState carry
 * across recreation until a restore-state navigate uses them.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.draratro.nfx.app.sfrc.ui.init.InitialSetupFragment
import com.draratro.nfx.app.sfrc.ui.init.SplashFragment
import com.draratro.nfx.app.sfrc.ui.init.WelcomeFragment
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialFragment
import com.draratro.nfx.app.sfrc.util.AppLogger

@Navigator.Name("custom_screen_fragment")
class CustomScreenNavigator(
    val context: Context,
    val fragmentManager: FragmentManager,
    val containerId: Int
) : FragmentNavigator(context, fragmentManager, containerId) {

    /**
     * Ids of entries whose records popBackStack saved; a restore-state navigate removes the id, so
     * each is restored at most once.
     */
    val savedIds = mutableSetOf<String>()

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?,
    ) {
        // A commit after the FragmentManager has saved its state would throw, so the navigation is
        // dropped and the navigator state is left unchanged.
        if (fragmentManager.isStateSaved) {
            return
        }
        dropFragmentNavigatorChecks(fragmentManager)

        for (entry in entries) {
            val backStack = state.backStack.value
            val initialNavigation = backStack.isEmpty()
            // Restoring needs restore-state options, a non-empty stack and an id still in
            // savedIds; the saved records come back whole and no transaction is built.
            val restoreState = (navOptions != null && !initialNavigation &&
                    navOptions.shouldRestoreState() && savedIds.remove(entry.id))
            if (restoreState) {
                fragmentManager.restoreBackStack(entry.id)
                state.push(entry)
                continue
            }

            val destination = entry.destination as FragmentNavigator.Destination

            var className = destination.className
            if (className[0] == '.') {
                className = context.packageName + className
            }

            val tx: FragmentTransaction = fragmentManager.beginTransaction()

            // -1 marks an unset animation. setCustomAnimations takes all four, so once any is set
            // the unset ones become 0, meaning no animation: an enter animation X alone gives (X,
            // 0, 0, 0).
            var enterAnim = navOptions?.enterAnim ?: -1
            var exitAnim = navOptions?.exitAnim ?: -1
            var popEnterAnim = navOptions?.popEnterAnim ?: -1
            var popExitAnim = navOptions?.popExitAnim ?: -1
            if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
                enterAnim = if (enterAnim != -1) enterAnim else 0
                exitAnim = if (exitAnim != -1) exitAnim else 0
                popEnterAnim = if (popEnterAnim != -1) popEnterAnim else 0
                popExitAnim = if (popExitAnim != -1) popExitAnim else 0
                tx.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
            }

            // The initial setup screens are handled differently from other previous fragments
            val primaryNavigationFragment = fragmentManager.primaryNavigationFragment
            // Setup-flow fragments are taken out of the container, while any other primary
            // fragment is only hidden and keeps its view.
            when (primaryNavigationFragment) {
                is SplashFragment, is InitialSetupFragment, is WelcomeFragment, is TutorialFragment -> tx.remove(primaryNavigationFragment)
                else -> if (primaryNavigationFragment != null) tx.hide(primaryNavigationFragment)
            }

            // The tag is the destination id plus the stack depth: destination 7 pushed onto a
            // two-entry stack gets tag 7:2, so the same destination at another depth gets its own
            // instance, and the first entry always ends in :0.
            val fragmentTag = destination.id.toString() + ":" + backStack.size
            var frag: Fragment? = fragmentManager.findFragmentByTag(fragmentTag)

            var addToBackStack = true

            if (frag == null) {
                frag = fragmentManager.fragmentFactory.instantiate(context.classLoader, className)
                tx.add(containerId, frag, fragmentTag)
            }
            frag!!.arguments = entry.arguments
            tx.setPrimaryNavigationFragment(frag)
            tx.show(frag)
            // A single-top navigation onto a top entry of the same destination leaves the entry
            // unpushed, and only a stack deeper than one pops back to the entry's id before
            // recording the transaction.
            val isAdded = (navOptions != null && !initialNavigation &&
                    navOptions.shouldLaunchSingleTop() &&
                    backStack.last()
                        .destination.id == destination.id)
            val isSingleTopReplacement = (navOptions != null && !initialNavigation &&
                    isAdded
                    && backStack.size > 1)


            // The first entry gets no back stack record, which is why popBackStack has to remove
            // its fragment by hand.
            if (!initialNavigation) {
                val id: String = entry.id
                if (isAdded) {
                    if (isSingleTopReplacement) {
                        // Since we're replacing a Fragment in the back stack,
                        // we need to pop the replacement Fragment back
                        // and then replace and re-add it
                        fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        tx.addToBackStack(id)
                    }
                    // The entry is already part of the back stack, so we don't
                    // want to add it again
                    addToBackStack = false
                } else {
                    tx.addToBackStack(id)
                }
            }

            // saveBackStack and restoreBackStack, used by the state-saving pops and restores, work
            // on transactions committed with reordering allowed.
            tx.setReorderingAllowed(true)

            tx.commit()

            if (addToBackStack) {
                state.push(entry)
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
                CustomScreenNavigator::class.java,
                "Ignoring popBackStack() call: FragmentManager has already saved its state"
            )
            return
        }
        if (savedState) {
            val beforePopList = state.backStack.value
            val initialEntry = beforePopList.first()
            // Entries from popUpTo to the top, saved top first; popUpTo must be in the stack, or
            // subList throws on index -1.
            val poppedList =
                beforePopList.subList(
                    beforePopList.indexOf(popUpTo),
                    beforePopList.size
                )
            for (entry in poppedList.reversed()) {
                // The initial entry has no record of its own to save, so it is logged and left out
                // of savedIds.
                if (entry == initialEntry) {
                    AppLogger.info(
                        CustomScreenNavigator::class.java,
                        "FragmentManager cannot save the state of the initial destination $entry"
                    )
                    continue
                }
                fragmentManager.saveBackStack(entry.id)
                savedIds.add(entry.id)
            }
        } else {
            fragmentManager.popBackStack(popUpTo.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // The initial entry's fragment ("id:0") was added with no back stack record, so the pop above finds none
            // for it, and popping the records over it (a popUpTo inclusive) adds it back: it is removed here, unless it
            // is the primary fragment, which the next navigate removes or hides itself.
            val initialFragment = fragmentManager.findFragmentByTag("${popUpTo.destination.id}:0")
            // The stack is read before state.pop below, so first() is still the entry being popped
            // when that entry is the initial one.
            if (popUpTo == state.backStack.value.first() && initialFragment != null && initialFragment != fragmentManager.primaryNavigationFragment) {
                fragmentManager.beginTransaction().remove(initialFragment).setReorderingAllowed(true).commit()
            }
        }
        state.pop(popUpTo, savedState)
    }
}
