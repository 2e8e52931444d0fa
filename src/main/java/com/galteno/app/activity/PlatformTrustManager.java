/*
 * X509 trust manager that passes client checks, server checks and the accepted-issuer list
 * straight to the platform's default trust manager, so certificates are judged against the system
 * trust store.
 */
package com.galteno.app.activity;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {

    final UserInfoEditorActivity activity;

    private final X509TrustManager platformTrustManager;

    PlatformTrustManager(UserInfoEditorActivity userInfoEditorActivity) {
        activity = userInfoEditorActivity;
        // The delegate is resolved once per instance; construction fails with
        // IllegalStateException when no platform trust manager can be obtained.
        platformTrustManager = defaultTrustManager();
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the system's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager among those the factory returns is used, and any later
            // ones are skipped.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            // Security errors are rethrown unchecked, so the constructor needs no throws clause.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }

}
