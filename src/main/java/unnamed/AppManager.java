/*
 * Delegates every certificate check to the platform's default X509 trust manager, which it finds
 * once from a TrustManagerFactory and keeps in a field for later calls. The lookup is
 * synchronized, so concurrent first checks build it only once. A failed lookup surfaces as a
 * CertificateException from the two check methods, while getAcceptedIssuers turns it into an empty
 * array.
 */
package unnamed;

import android.app.Application;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds the application it was created for; BipApplication keeps one for the process.
 * As the trust manager of the chat connection it checks certificates against the platform's
 * default trust store.
 */
public class AppManager implements X509TrustManager {

    public final Application application;

    public AppManager(Application application) {
        this.application = application;
    }

    private X509TrustManager defaultTrustManager;

    private synchronized X509TrustManager defaultTrustManager() throws CertificateException {
        if (defaultTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default set of trusted CA
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    // Only the first X509TrustManager returned is kept; any later ones are
                    // ignored.
                    if (trustManager instanceof X509TrustManager) {
                        defaultTrustManager = (X509TrustManager) trustManager;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new CertificateException("No default trust manager", e);
            }
            // The field is still null here, so the next call tries the whole lookup again instead
            // of caching the failure.
            if (defaultTrustManager == null) {
                throw new CertificateException("No default X509 trust manager");
            }
        }
        return defaultTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return defaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }
}
