/*
 * Decides whether article videos play muted: a flag that starts muted, checked together with the
 * device ringer mode.
 */
package com.draratro.nfx.app.sfrc.m;

import android.content.Context;
import android.media.AudioManager;

/** Audio of the videos in articles: muted unless the user turns the sound on. */
public class MediaManager {
    private final AudioManager audioManager;
    private boolean muted = true;

    private MediaManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static MediaManager f(Context context) {
        return new MediaManager(context.getApplicationContext());
    }

    public boolean isMuted() {
        // A silent or vibrate ringer, or no audio service, reports muted even after
        // setMuted(false).
        return muted || audioManager == null || audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
