/*
 * Declares a single callback that reports a boolean toggled state.
 */
package app.ui.callbacks;

public abstract interface ToggleListener {
    abstract public void onToggle(boolean toggled);
}
