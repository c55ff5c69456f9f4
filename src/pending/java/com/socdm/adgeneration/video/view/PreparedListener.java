/*
 * Runs once a VideoView's MediaPlayer has prepared: it sets the current state to 2, tells the
 * listener, and records the video size. It then moves the player from Prepared to Paused by
 * starting and at once pausing it, and applies any pending seek position. A layout pass is
 * requested once both dimensions are known. An IllegalStateException from the player is logged and
 * reported as a listener error.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.video.ADGPlayerError;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    public PreparedListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        LogUtils.d(this + ": onPreparedListener");
        VideoView.setCurrentState(2, videoView);

        final VideoView.VideoViewListener listener = VideoView.getListener(videoView);
        if (listener != null) {
            // The listener hears onPrepared before the size, pause and seek below are applied.
            listener.onPrepared();
        }
        try {
            VideoView.setVideoWidth(mediaPlayer.getVideoWidth(), videoView);
            VideoView.setVideoHeight(mediaPlayer.getVideoHeight(), videoView);

            // Start followed by pause leaves the player in MediaPlayer's Paused state instead of
            // Prepared.
            mediaPlayer.start();
            mediaPlayer.pause();
            // A stored position of 0 means no seek is pending, so the player stays at the
            // beginning.
            final int pos = VideoView.getSeekWhenPrepared(videoView);
            if (pos != 0) {
                videoView.seekTo(pos);
            }

            // MediaPlayer reports 0 for a dimension when there is no video or the size is not yet
            // known, and then no layout is requested.
            if (VideoView.getVideoWidth(videoView) != 0 && VideoView.getVideoHeight(videoView) != 0) {
                videoView.requestLayout();
            }
        } catch (IllegalStateException e) {
            LogUtils.e(ADGPlayerError.UNSPECIFIED.toString(), e);
            final VideoView.VideoViewListener errorListener = VideoView.getListener(videoView);
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }
}
