/*
 * Polls a VastPlayer about every 100 ms: a background thread loops while running is true, posting
 * an ActionRunnable for the player to a Handler bound to the looper of the thread that called
 * start. The player is held only weakly, so once it is collected the loop clears running and
 * thread and ends. Setting running to false also ends the loop.
 */
package com.socdm.adgeneration.video.view;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.dispatch.ActionRunnable;

public final class PositionPoller implements Runnable {
    public final WeakReference<VastPlayer> playerRef;
    public Thread thread = null;
    public Handler handler = null;
    public boolean running = false;

    public PositionPoller(final VastPlayer player) {
        playerRef = new WeakReference<>(player);
    }

    public void start() {
        if (thread == null) {
            thread = new Thread(this);
        }
        if (handler == null) {
            // The handler takes the calling thread's looper, so start must be called on a thread
            // that has a Looper, such as the main thread.
            handler = new Handler(Looper.myLooper());
        }
        // Starting an already started thread throws, which is ignored, so repeated start calls do
        // nothing. running is set first, so the new thread's loop sees it.
        try {
            running = true;
            thread.start();
        } catch (IllegalThreadStateException e) {
            // NOP
        }
    }

    @Override
    public void run() {
        while (running) {
            final VastPlayer player = playerRef.get();
            if (player == null) {
                this.running = false;
                thread = null;
                break;
            } else {
                // Work for the player is posted to the handler's thread instead of being done on
                // this polling thread.
                handler.post(new ActionRunnable(player, 17));
                try {
                    // An interrupt only cuts the sleep short; the loop continues while running
                    // stays true.
                    Thread.sleep(100);
                } catch (InterruptedException ignore) {
                }
            }
        }
    }
}
