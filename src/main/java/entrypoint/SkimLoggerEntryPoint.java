package entrypoint;

/**
 * The application component's singletons under the name this caller asks EntryPoints for.
 */
public interface SkimLoggerEntryPoint extends app.tls.AppEntryPoint {
}
