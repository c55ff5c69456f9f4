// Stands in for Jetpack Compose (foundation text selection): an interface that R8 placed here (material's OnApplyWindowInsetsListener with padding).
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation.text.input.internal.selection

/** R8 name of an interface merged into this package: [b] applies window insets to a view given its initial padding. */
interface b_2 {
    fun b(view: android.view.View, insets: androidx.core.view.WindowInsetsCompat, padding: com.google.android.material.internal.n_2): androidx.core.view.WindowInsetsCompat
}
