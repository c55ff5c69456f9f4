/*
 * Shows a snackbar whenever message changes to a non-empty value. showSnackbar suspends until the
 * snackbar leaves the screen, so onShown runs only after it is gone. onDismissed runs only for the
 * Dismissed result.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SnackBarCompose(
    snackbarHostState: SnackbarHostState,
    message: String = "",
    duration: SnackbarDuration = SnackbarDuration.Short,
    onShown: () -> Unit = {},
    onDismissed: () -> Unit = {}
) {
    val scope = rememberCoroutineScope()
    // The effect is keyed on message, so the same text passed again is not shown again, and an
    // empty string shows nothing.
    LaunchedEffect(message) {
        if (message.isNotEmpty()) {
            // The job runs in the composition scope, not the effect scope, so a new message does
            // not cancel it. SnackbarHostState queues the next snackbar behind the current one.
            scope.launch {
                val result = snackbarHostState.showSnackbar(
                    message = message,
                    duration = duration
                )
                onShown()
                when (result) {
                    SnackbarResult.ActionPerformed -> Unit // アクションボタンが押されても通知しない
                    SnackbarResult.Dismissed -> onDismissed()
                }
            }
        }
    }
}
