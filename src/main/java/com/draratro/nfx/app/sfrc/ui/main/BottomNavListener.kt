/*
 * Handles bottom navigation selections and fragment results for MainFragment. Each tab branch
 * follows one order: read the current screen id and screen name as the source, finish that
 * screen's log, and store the new tab position on the view model. It then does tab-specific work,
 * reads the screen name again, logs the move from source to destination, and starts the
 * destination screen's log. Every branch except Latest reports a campaign condition to both
 * campaign managers. As a result listener, it resumes the tab for a passed news id and then clears
 * the result.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import bottomnav.toBottomNavigationButton
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition

class BottomNavListener(val fragment: MainFragment) :
    NavigationBarView.OnItemSelectedListener, androidx.fragment.app.FragmentResultListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Runs for any selected item, including ids that no branch matches, so a visible coach
        // mark is dismissed on every tap.
        fragment.elnoLiaManager.dismissCoachMarkIfDisplayed()
        val actionId = item.itemId
        when (actionId) {
            R.id.fragLatest -> {
                // The source id and name are read before sendFinishScreenLog and setTabPosition,
                // so the from part of the navigation log names the screen being left.
                val previousScreenId = fragment.viewModel.currentScreenId()
                val pbottombuttonName = previousScreenId.toBottomNavigationButton()
                val pscreenName = fragment.screenManager.transitionHelper.getScreenName()
                fragment.sendFinishScreenLog(previousScreenId)
                fragment.viewModel.setTabPosition(0)
                // Only the Latest (0) and MyMagazine (1) branches write KEY_TAB_LATEST_POSITION,
                // so it keeps whichever of those two was chosen last; choosing History, Favorite
                // or Menu leaves it unchanged.
                fragment.preferences.putIntPref(PrefKey.KEY_TAB_LATEST_POSITION, 0)

                // Choosing Latest while already on the category screen runs the category
                // fragment's back-key action; if that fragment is not found, the safe call does
                // nothing.
                if (previousScreenId == ScreenID.CATEGORY_SCREEN) {
                    fragment.screenManager.transitionHelper.findCategoryFragment()?.onGetBackKeyAction()
                }
                val buttonName = ScreenID.CATEGORY_SCREEN.toBottomNavigationButton()
                // Read after setTabPosition as the destination screen name; the destination button
                // name comes from the fixed ScreenID rather than from the view model.
                val screenName = fragment.screenManager.transitionHelper.getScreenName()
                fragment.logClient.logBottomNavigationSelect(pbottombuttonName,pscreenName,buttonName,screenName)
                fragment.sendStartScreenLog(ScreenID.CATEGORY_SCREEN)
            }
            R.id.fragMyMagazine -> {
                val previousScreenId = fragment.viewModel.currentScreenId()
                val pbottombuttonName = previousScreenId.toBottomNavigationButton()
                val pscreenName = fragment.screenManager.transitionHelper.getScreenName()
                fragment.sendFinishScreenLog(previousScreenId)

                if (previousScreenId == ScreenID.MYMAGAZINE_SCREEN) {
                    fragment.screenManager.transitionHelper.findMyMagazineFragment()?.backAction
                }

                fragment.viewModel.setTabPosition(1)
                fragment.preferences.putIntPref(
                    PrefKey.KEY_TAB_LATEST_POSITION,  1
                )

                // Both managers get the same condition; the daily manager also receives the
                // coordinator view from the fragment binding.
                fragment.campaignManager.saveUserCondition(
                    CampaignCondition.SELECT_MY_MAGAZINE,
                    fragment.requireActivity()
                )
                fragment.dailyCampaignManager.saveUserCondition(
                    CampaignCondition.SELECT_MY_MAGAZINE,
                    fragment.requireActivity(),
                    fragment.binding.coordinator
                )
                val buttonName = ScreenID.MYMAGAZINE_SCREEN.toBottomNavigationButton()
                val screenName = fragment.screenManager.transitionHelper.getScreenName()
                fragment.logClient.logBottomNavigationSelect(pbottombuttonName,pscreenName,buttonName,screenName)
                fragment.sendStartScreenLog(ScreenID.MYMAGAZINE_SCREEN)
            }
            // History, Favorite and Menu share one shape through also: positions 2, 3 and 4, one
            // campaign condition each, and no preference write.
            R.id.fragHistory -> {
                fragment.viewModel.currentScreenId().also { screenId ->
                    val pbottombuttonName = screenId.toBottomNavigationButton()
                    val pscreenName = fragment.screenManager.transitionHelper.getScreenName()
                    fragment.sendFinishScreenLog(screenId)
                    fragment.viewModel.setTabPosition(2)

                    fragment.campaignManager.saveUserCondition(
                        CampaignCondition.SELECT_HISTORY,
                        fragment.requireActivity()
                    )
                    fragment.dailyCampaignManager.saveUserCondition(
                        CampaignCondition.SELECT_HISTORY,
                        fragment.requireActivity(),
                        fragment.binding.coordinator
                    )
                    val buttonName = ScreenID.HISTORY_SCREEN.toBottomNavigationButton()
                    val screenName = fragment.screenManager.transitionHelper.getScreenName()
                    fragment.logClient.logBottomNavigationSelect(pbottombuttonName,pscreenName,buttonName,screenName)
                    fragment.sendStartScreenLog(ScreenID.HISTORY_SCREEN)
                }
            }
            R.id.fragFavorite -> {
                fragment.viewModel.currentScreenId().also { screenId ->
                    val pbottombuttonName = screenId.toBottomNavigationButton()
                    val pscreenName = fragment.screenManager.transitionHelper.getScreenName()
                    fragment.sendFinishScreenLog(screenId)
                    fragment.viewModel.setTabPosition(3)

                    fragment.campaignManager.saveUserCondition(
                        CampaignCondition.SELECT_BOOKMARK,
                        fragment.requireActivity()
                    )
                    fragment.dailyCampaignManager.saveUserCondition(
                        CampaignCondition.SELECT_BOOKMARK,
                        fragment.requireActivity(),
                        fragment.binding.coordinator
                    )
                    val buttonName = ScreenID.BOOKMARK_SCREEN.toBottomNavigationButton()
                    val screenName = fragment.screenManager.transitionHelper.getScreenName()
                    fragment.logClient.logBottomNavigationSelect(pbottombuttonName,pscreenName,buttonName,screenName)
                    fragment.sendStartScreenLog(ScreenID.BOOKMARK_SCREEN)                }
            }
            R.id.fragMenu -> {
                fragment.viewModel.currentScreenId().also { screenId ->
                    val pbottombuttonName = screenId.toBottomNavigationButton()
                    val pscreenName = fragment.screenManager.transitionHelper.getScreenName()
                    fragment.sendFinishScreenLog(screenId)
                    fragment.viewModel.setTabPosition(4)

                    fragment.campaignManager.saveUserCondition(
                        CampaignCondition.SELECT_MENU,
                        fragment.requireActivity()
                    )
                    fragment.dailyCampaignManager.saveUserCondition(
                        CampaignCondition.SELECT_MENU,
                        fragment.requireActivity(),
                        fragment.binding.coordinator
                    )
                    val buttonName = ScreenID.MENU_SCREEN.toBottomNavigationButton()
                    val screenName = fragment.screenManager.transitionHelper.getScreenName()
                    fragment.logClient.logBottomNavigationSelect(pbottombuttonName,pscreenName,buttonName,screenName)
                    fragment.sendStartScreenLog(ScreenID.MENU_SCREEN)
                }
            }
        }
        // Returns true for every item, including unmatched ids, which tells the navigation view to
        // show the item as selected.
        return true
    }

    /**
     * The request key is not checked; only the news id in the bundle matters. With an id, the tab
     * is resumed with false as the second argument, and the result stored under
     * request_key_resume_news_id is cleared so it is not delivered again. Without an id, nothing
     * happens and any stored result stays.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val tag = result.getString("bundle_key_resume_news_id")
        if (tag != null) {
            fragment.resumeTab(tag, false)
            fragment.screenManager.supportFragmentManager.clearFragmentResult(
                "request_key_resume_news_id"
            )
        }
    }
}
