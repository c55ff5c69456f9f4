// Stand-in for R8 names of androidx.navigation types: each is the served class under another name.
package androidx.navigation

/** NavHostController. */
typealias D_2 = NavHostController
/** NavDestination. */
typealias x = NavDestination
