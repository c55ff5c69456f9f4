/*
 * Marks a VideoView as finished when its MediaPlayer completes, setting both the current and
 * target state to 5 and running the view's completion handling and its listener callback.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;

    public CompletionListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        // Skips repeated completions once the current state is already 5.
        if (VideoView.getCurrentState(videoView) != 5) {
            VideoView.setCurrentState(5, videoView);
            VideoView.setTargetState(5, videoView);
            // Without a listener the states still change, but handleCompletion is not run.
            if (VideoView.getListener(videoView) != null) {
                VideoView.handleCompletion(videoView);
                VideoView.getListener(videoView).onCompletion();
            }
        }
    }
}
