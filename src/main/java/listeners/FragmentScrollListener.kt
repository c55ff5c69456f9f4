package listeners

import androidx.fragment.app.Fragment

/** What a SwipeDetectScrollView reports its scrolling to: the article screen, and whether it tracks the large ad. */
class FragmentScrollListener(val fragment: Fragment, val trackLargeAd: Boolean)
