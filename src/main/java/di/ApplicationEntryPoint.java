package di;

/**
 * The application component's singletons under the name this caller asks EntryPoints for.
 */
public interface ApplicationEntryPoint extends app.tls.AppEntryPoint {
}
