// Stands in for Jetpack Compose (material): opt-in marker for the pull-to-refresh API.
package androidx.compose.material

@RequiresOptIn
annotation class ExperimentalMaterialApi
