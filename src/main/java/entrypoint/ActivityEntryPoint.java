package entrypoint;

/**
 * The activity component under the name this caller asks EntryPoints for.
 */
public interface ActivityEntryPoint extends app.tls.EntryPoint {
}
