/*
 * Keeps a first-in, first-out queue of dialog ids, each held at most once; every method locks the
 * instance, so callers on different threads take turns.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;

/** Dialogs waiting to be shown, one after another. */
public class DialogCoordinator {
    private final ArrayDeque<DialogID> pending = new ArrayDeque<>();

    public synchronized void enqueue(DialogID id) {
        // A dialog that is already waiting is not queued a second time.
        if (!pending.contains(id)) {
            pending.add(id);
        }
    }

    @Nullable
    public synchronized DialogID next() {
        return pending.poll();
    }

    public synchronized void clear() {
        pending.clear();
    }
}
