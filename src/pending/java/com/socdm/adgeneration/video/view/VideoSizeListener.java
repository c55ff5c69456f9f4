/*
 * Copies a MediaPlayer's video width and height onto a VideoView whenever the size changes, and
 * requests a new layout when both are nonzero.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

import com.socdm.d.adgeneration.utils.LogUtils;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final VideoView videoView;

    public VideoSizeListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mediaPlayer, final int width, final int height) {
        LogUtils.d(this + ": OnVideoSizeChangedListener");

        // Reads the size back from the player instead of using the callback's width and height
        // arguments.
        VideoView.setVideoWidth(mediaPlayer.getVideoWidth(), videoView);
        VideoView.setVideoHeight(mediaPlayer.getVideoHeight(), videoView);
        // A 0 in either dimension, as for content with no video track, leaves the layout
        // untouched.
        if (VideoView.getVideoWidth(videoView) != 0 && VideoView.getVideoHeight(videoView) != 0) {
            videoView.requestLayout();
        }
    }
}
