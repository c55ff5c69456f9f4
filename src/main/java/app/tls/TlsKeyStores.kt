/*
 * Builds a TLS socket factory and its X.509 trust manager from two streams: a BKS store that
 * supplies trust material and a PKCS12 store that supplies key material, each opened with a
 * password held in this object. The stores are loaded first, then used to set up the SSLContext.
 * Every caught failure is logged and swallowed, so callers get null instead of an exception.
 */
package app.tls

import com.draratro.nfx.app.sfrc.util.AppLogger
import java.io.IOException
import java.io.InputStream
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object TlsKeyStores {
    val keyStorePassword = "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray()
    val pkcs12Password = "PKCS12_PASSWORD_PLACEHOLDER".toCharArray()

    fun createSslPair(inputStreamKeyStore: InputStream?,inputStreamPkcs12: InputStream?): Pair<SSLSocketFactory, X509TrustManager>? {

        var loadedKeyStore: KeyStore? = null
        var pkcs12: KeyStore? = null
        var result: Pair<SSLSocketFactory, X509TrustManager>? = null

        try {
            loadedKeyStore = KeyStore.getInstance("BKS")
            // A null stream is accepted here and leaves an empty store instead of reading one.
            loadedKeyStore.load(inputStreamKeyStore, keyStorePassword)


            pkcs12 = KeyStore.getInstance("PKCS12")
            pkcs12.load(inputStreamPkcs12, pkcs12Password)


        } catch (e: KeyStoreException) {
            AppLogger.logException(e)

        } catch (e: NoSuchAlgorithmException) {
            AppLogger.logException(e)
        } catch (e: CertificateException) {
            AppLogger.logException(e)
        } catch (e: IOException) {
            AppLogger.logException(e)
        } finally {
            try {
                // The finally block runs after success or any caught load failure, and a failure
                // while closing is only logged.
                inputStreamKeyStore?.close()
                inputStreamPkcs12?.close()

            } catch (e: IOException) {
                AppLogger.logException(e)
            }
        }


        // This step is skipped when the BKS instance could not be created, and the result then
        // stays null.
        loadedKeyStore?.let {
            try {
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(it)

                // Key managers come from the PKCS12 store, trust managers from the BKS store.
                val keyManagerFactory =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                keyManagerFactory.init(pkcs12, pkcs12Password)


                val sslContext = SSLContext.getInstance("TLS")
                // Passing null as the SecureRandom lets the provider use its default source.
                sslContext.init(
                    keyManagerFactory.keyManagers,
                    trustManagerFactory.trustManagers,
                    null
                )

                // Only the first trust manager is returned; a type other than X509TrustManager
                // would throw ClassCastException, which none of these catches handle.
                result = Pair(
                    sslContext.socketFactory,
                    trustManagerFactory.trustManagers[0] as X509TrustManager
                )

            } catch (e: NoSuchAlgorithmException) {
                AppLogger.logException(e)

            } catch (e: KeyStoreException) {
                AppLogger.logException(e)
            } catch (e: KeyManagementException) {
                AppLogger.logException(e)
            } catch (e: UnrecoverableKeyException) {
                AppLogger.logException(e)
            }

        }
        // The result is null whenever a caught step failed, so callers must handle a missing pair.
        return result
    }
}
