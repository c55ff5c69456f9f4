package com.socdm.adgeneration.adapter.admob;

/**
 * Load state of one full-screen ad adapter: IDLE until a request starts, LOADING while it runs,
 * LOADED once an ad is held.
 */
public final class GADAdMobState {
  public enum State { IDLE, LOADING, LOADED }

  private State state = State.IDLE;

  public synchronized void change(State state) {
    this.state = state;
  }

  public synchronized boolean isIdle() {
    return this.state == State.IDLE;
  }

  public synchronized boolean isLoaded() {
    return this.state == State.LOADED;
  }
}
