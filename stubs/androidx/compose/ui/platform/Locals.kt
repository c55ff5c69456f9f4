// Stands in for Jetpack Compose (ui-platform): the composition locals, read from the view and context that run the composition.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Density

val LocalContext = ProvidableCompositionLocal<Context> { it.context ?: error("no Context in this composition") }
val LocalConfiguration = ProvidableCompositionLocal<Configuration> { LocalContext.valueIn(it).resources.configuration }
val LocalDensity = ProvidableCompositionLocal<Density> { locals ->
    val metrics = LocalContext.valueIn(locals).resources.displayMetrics
    Density(metrics.density, LocalContext.valueIn(locals).resources.configuration.fontScale)
}
val LocalInspectionMode = staticCompositionLocalOf { false }
val LocalResourceIdCache = staticCompositionLocalOf { ResourceIdCache() }
val LocalImageVectorCache = staticCompositionLocalOf { ImageVectorCache() }

/** Caches of the resource loaders; kept only as holders here. */
class ResourceIdCache
class ImageVectorCache

/** R8 name of the file that holds the Android composition locals; [b] is LocalContext. */
object AndroidCompositionLocals_androidKt {
    @JvmField val a = LocalConfiguration
    @JvmField val b = LocalContext
}

/** R8 name of CompositionLocalsKt; [h] is LocalDensity. */
object e0_2 {
    @JvmField val h = LocalDensity
}

/** R8 name of InspectionModeKt; [a] is LocalInspectionMode. */
object o0_2 {
    @JvmField val a = LocalInspectionMode
}
