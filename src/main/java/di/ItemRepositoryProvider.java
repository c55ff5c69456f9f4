package di;

/**
 * The application component's singletons under the name this caller asks EntryPoints for.
 */
public interface ItemRepositoryProvider extends app.tls.AppEntryPoint {
}
