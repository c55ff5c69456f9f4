package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * What SkimStateMachine keeps between events: its state, the data key asked for and the one
 * loaded (with what came with it), and whether a latest or previous update runs or waits.
 */
final class StateHolder {
    SkimStateMachine$State state = SkimStateMachine$State.Initial;
    SkimStateMachine$DataStatus dataStatus = SkimStateMachine$DataStatus.NONE;
    String requestedData;
    String loadedData;
    Object loadedExtra;
    boolean latestUpdating;
    boolean previousUpdating;
    boolean latestRefreshPending;
    boolean previousRefreshPending;
}
