/*
 * Logs audio focus changes for a VideoView and silences it by setting both channel volumes to 0.
 * This happens on permanent loss, on transient loss, and on transient loss that would allow
 * ducking.
 */
package com.socdm.adgeneration.video.view;

import android.media.AudioManager;

import com.socdm.d.adgeneration.utils.LogUtils;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final VideoView videoView;

    public AudioFocusListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any loss of audio focus mutes the player
        switch (focusChange) {
            // Regaining focus only logs; the volume set to 0 on loss is not restored here.
            case AudioManager.AUDIOFOCUS_GAIN:
                LogUtils.d("AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                LogUtils.d("AUDIOFOCUS_LOSS");
                videoView.setVolume(0, 0);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT");
                videoView.setVolume(0, 0);
                break;
            // Even when ducking is allowed, the volume drops to 0 instead of being lowered. Focus
            // codes with no case here do nothing.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                videoView.setVolume(0, 0);
                break;
        }
    }
}
