package entrypoint;

/**
 * The application component's singletons under the name this caller asks EntryPoints for.
 */
public interface AppEntryPoint2 extends app.tls.AppEntryPoint {
}
