/*
 * Public entry point for skim events. It owns one StateHolder and one adapter, and each public
 * method dispatches an event to the current state's handler, writes the returned state back into
 * the holder and logs the transition.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.util.Logger;

public final class SkimStateMachine {

    final SkimLandscapeAdapter callbacks;

    final StateHolder stateHolder;

    /**
     * A null adapter is rejected up front, since any handler may call back into it.
     */
    public SkimStateMachine(final SkimLandscapeAdapter callbacks) {
        if (callbacks == null) {
            throw new IllegalArgumentException();
        }
        this.stateHolder = new StateHolder();
        this.callbacks = callbacks;
    }

    final void logTransition(final String event, final SkimStateMachine$State current, final SkimStateMachine$State next) {
        String transition = event + " current[" + current.name() + "] next[" + next.name() + "] : ";
        Logger.debug(this, transition);
    }

    public final void finishLoadingData(final String data) {
        Logger.debug(this, "onFinishLoadingData");
        SkimStateMachine$State current = stateHolder.state;
        // loadedData is stored before dispatch because the handlers compare it with requestedData
        // to decide between showing the data and reloading.
        stateHolder.loadedData = data;
        stateHolder.state = current.onFinishLoadingData(stateHolder, callbacks);
        logTransition("onFinishLoadingData", current, stateHolder.state);
    }

    public final void startLatestUpdating() {
        Logger.debug(this, "onStartLatestUpdating");
        SkimStateMachine$State current = stateHolder.state;
        stateHolder.state = stateHolder.state.onStartLatestUpdating(stateHolder, callbacks);
        logTransition("onStartLatestUpdating", current, stateHolder.state);
    }

    public final void dataNone() {
        Logger.debug(this, "onDataNone");
        SkimStateMachine$State current = stateHolder.state;
        stateHolder.state = stateHolder.state.onDataNone(stateHolder, callbacks);
        logTransition("onDataNone", current, stateHolder.state);
    }
}
