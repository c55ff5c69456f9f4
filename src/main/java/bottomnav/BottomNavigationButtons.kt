package bottomnav

import com.draratro.nfx.app.sfrc.activitylog.LogParam.BottomNavigationButton
import com.draratro.nfx.app.sfrc.activitylog.ScreenID

/** The bottom navigation button that shows this screen of the main screen (INITIAL for any other screen). */
fun ScreenID.toBottomNavigationButton(): BottomNavigationButton = when (this) {
    ScreenID.CATEGORY_SCREEN -> BottomNavigationButton.CATEGORY_NEWS
    ScreenID.MYMAGAZINE_SCREEN -> BottomNavigationButton.MY_MAGAZINE
    ScreenID.HISTORY_SCREEN -> BottomNavigationButton.HISTORY
    ScreenID.BOOKMARK_SCREEN -> BottomNavigationButton.BOOKMARK
    ScreenID.MENU_SCREEN -> BottomNavigationButton.MENU
    else -> BottomNavigationButton.INITIAL
}
