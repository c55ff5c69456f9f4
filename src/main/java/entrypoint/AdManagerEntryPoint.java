package entrypoint;

/**
 * The application component's singletons under the name this caller asks EntryPoints for.
 */
public interface AdManagerEntryPoint extends app.tls.AppEntryPoint {
    com.draratro.nfx.app.sfrc.ad.AdManager adManager();
}
