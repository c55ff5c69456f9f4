package entrypoint;

/**
 * The application component's singletons under the name this caller asks EntryPoints for.
 */
public interface PreferencesEntryPoint extends app.tls.AppEntryPoint {
}
