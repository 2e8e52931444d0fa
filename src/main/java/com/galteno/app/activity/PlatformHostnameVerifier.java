/*
 * Hostname verifier that defers every check to the platform default, captured once when the class
 * loads. A later change of the default verifier therefore does not reach instances of this class.
 */
package com.galteno.app.activity;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER =
            HttpsURLConnection.getDefaultHostnameVerifier();

    final UserInfoEditorActivity activity;

    PlatformHostnameVerifier(UserInfoEditorActivity userInfoEditorActivity) {
        activity = userInfoEditorActivity;
    }

    @Override
    public final boolean verify(String hostname, SSLSession sslsession) {
        return PLATFORM_VERIFIER.verify(hostname, sslsession);
    }

}
