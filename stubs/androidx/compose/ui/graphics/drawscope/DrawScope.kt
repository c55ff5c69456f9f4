// Stands in for Jetpack Compose (ui-graphics drawscope): the scope that draw blocks would get; nothing calls them here.
package androidx.compose.ui.graphics.drawscope

interface DrawScope {
    val size: androidx.compose.ui.geometry.Size
}
