// Stands in for Jetpack Compose (ui-res): resources read from the context of the running composition.
@file:Suppress("unused")

package androidx.compose.ui.res

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.painter.ResourcePainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.vectorResource
import androidx.compose.ui.platform.LocalContext

private val resources get() = currentComposer.consume(LocalContext).resources

fun stringResource(id: Int): String = resources.getString(id)
fun stringResource(id: Int, vararg formatArgs: Any): String = resources.getString(id, *formatArgs)
fun colorResource(id: Int): Color = Color(resources.getColor(id, null))

/** A painter of the drawable with the given id, checked to exist. */
fun painterResource(id: Int): Painter = ResourcePainter(resources.getResourceEntryName(id))
fun vectorResource(id: Int): ImageVector = ImageVector.vectorResource(id)

class ResourceResolutionException(message: String, cause: Throwable) : RuntimeException(message, cause)
