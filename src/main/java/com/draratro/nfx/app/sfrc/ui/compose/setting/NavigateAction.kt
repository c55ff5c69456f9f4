/*
 * Runs a navigation step on the settings detail graph, chosen by an integer kind. The step is
 * either the about-app action or popping the back stack. A null controller makes it do nothing.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavHostController

import com.draratro.nfx.app.sfrc.R

class NavigateAction constructor(
    val navController: NavHostController?,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // Kind 5 opens the about-app screen; every other kind goes back.
        when (kind) {
            5 -> {
                navController?.navigate(ActionOnlyNavDirections(R.id.action_detail_to_about_app))
            }
            else -> {
                // The boolean that popBackStack returns is ignored.
                navController?.popBackStack()
            }
        }
    }
}
