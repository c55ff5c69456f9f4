package di;

/**
 * The application component's singletons under the name this caller asks EntryPoints for.
 */
public interface PreferenceEntryPoint extends app.tls.AppEntryPoint {
}
