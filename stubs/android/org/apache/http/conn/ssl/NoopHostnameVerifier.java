// Stand-in for the repackaged Apache HttpClient android.org.apache.http, which no registry serves: hands on to the served org.apache.http NoopHostnameVerifier, which accepts every host name.
package android.org.apache.http.conn.ssl;

import javax.net.ssl.HostnameVerifier;

public final class NoopHostnameVerifier {

    public static final HostnameVerifier INSTANCE = org.apache.http.conn.ssl.NoopHostnameVerifier.INSTANCE;

    private NoopHostnameVerifier() {
    }
}
