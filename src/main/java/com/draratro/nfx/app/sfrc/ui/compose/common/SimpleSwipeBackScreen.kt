/*
 * Wraps content in a full-size box that slides right with horizontal drags. The offset is kept in
 * a float state that the draggable state accumulates, and the offset modifier applies it.
 * Releasing past the threshold invokes the callback, and the offset is then cleared either way.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 横スワイプで戻る画面ラッパー。
 *
 * しきい値を超えてドラッグを離すと [callback] を呼び、表示位置を元に戻します。
 */
@Composable
fun SimpleSwipeBackScreen(
    callback: () -> Unit,
    modifier: Modifier = Modifier,
    isEnable: Boolean = true,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // For example, 360dp at density 3 is 1080px, which gives a threshold of 324px.
    val screenWidthPx = with(density) { screenWidth.dp.toPx() }
    val threshold = screenWidthPx * 0.3f
    var screenXOffset by remember { mutableFloatStateOf(0f) }
    // Clamping at 0 means leftward drags cannot move the content left of its rest position; they
    // only undo rightward travel.
    val draggableState = rememberDraggableState { dragAmount ->
        screenXOffset = max(0f, screenXOffset + dragAmount)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .then(
                if (isEnable) {
                    // draggable only reports deltas. The visible movement comes from the offset
                    // modifier below, which reads screenXOffset during placement.
                    Modifier.draggable(
                        state = draggableState,
                        orientation = Orientation.Horizontal,
                        onDragStopped = {
                            if (screenXOffset >= threshold) {
                                callback()
                            }
                            screenXOffset = 0f
                        }
                    )
                } else {
                    Modifier
                }
            )
            .offset { IntOffset(x = screenXOffset.roundToInt(), y = 0) }
    ) {
        content()
    }
}
