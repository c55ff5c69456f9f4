// Stand-in for the R8 merge class androidx.navigation.v_2: NavGraph and NavDestination helpers.
package androidx.navigation

import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination

object v_2 {
    /** NavGraph.findStartDestination. */
    @JvmStatic fun c(graph: NavGraph): NavDestination = graph.findStartDestination()

    /** NavDestination.hierarchy. */
    @JvmStatic fun e(destination: NavDestination): Sequence<NavDestination> = destination.hierarchy
}
