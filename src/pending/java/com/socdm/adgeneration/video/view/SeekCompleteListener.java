/*
 * Resumes a VideoView after a seek finishes by calling start, but only when the view's target
 * state is 3; with any other target state the view is left as it is.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final VideoView videoView;

    public SeekCompleteListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSeekComplete(final MediaPlayer mediaPlayer) {
        if (VideoView.getTargetState(videoView) == 3) {
            videoView.start();
        }
    }
}
