/*
 * Handles MediaPlayer errors for a VideoView: the view's handleError gets the first chance. If it
 * returns false, the view's current and target states are set to -1 and its listener's onError is
 * called.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoView videoView;

    public ErrorListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int framework_err, final int impl_err) {
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call its
        // completion listener.
        if (VideoView.handleError(videoView, mediaPlayer, framework_err, impl_err)) {
            return true;
        } else {
            VideoView.setCurrentState(-1, videoView);
            VideoView.setTargetState(-1, videoView);

            final VideoView.VideoViewListener listener = VideoView.getListener(videoView);
            if (listener != null) {
                listener.onError();
            }

            // Returning false lets MediaPlayer go on to call its completion listener after this
            // error.
            return false;
        }
    }
}
