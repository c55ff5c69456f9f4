/*
 * Relays MediaPlayer buffering progress to a VideoView: the percent is stored on the view through
 * its static setter and then passed to the view's listener, if one is set.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

import com.socdm.d.adgeneration.utils.LogUtils;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final VideoView videoView;

    public BufferingListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mediaPlayer, final int percent) {
        LogUtils.d(this + ": onBufferingUpdateListener");

        // Stored before the listener is notified, so the view already holds the new percentage
        // when onBuffering runs.
        VideoView.setBufferPercentage(percent, videoView);

        final VideoView.VideoViewListener listener = VideoView.getListener(videoView);
        if (listener != null) {
            listener.onBuffering(percent);
        }
    }
}
