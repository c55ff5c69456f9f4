// Stand-in for the R8 name androidx.navigation.a_2: ActionOnlyNavDirections.
package androidx.navigation

typealias a_2 = ActionOnlyNavDirections
