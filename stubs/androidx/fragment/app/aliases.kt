// Stand-in for R8 names of androidx.fragment types: each is the served class under another name.
package androidx.fragment.app

/** Fragment. */
typealias v_2 = Fragment
/** FragmentActivity. */
typealias y_2 = FragmentActivity
/** FragmentManager. */
typealias Q_2 = FragmentManager
