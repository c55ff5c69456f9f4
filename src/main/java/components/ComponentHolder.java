package components;

/**
 * A component whose bindings a SwitchingProvider builds: the activity component (AppComponent) or
 * a view model component (SavedStateFactory).
 */
public interface ComponentHolder {
}
