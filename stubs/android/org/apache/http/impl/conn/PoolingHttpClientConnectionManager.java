// Stand-in for the repackaged Apache HttpClient android.org.apache.http, which no registry serves: the served org.apache.http PoolingHttpClientConnectionManager, taking the repackaged registry.
package android.org.apache.http.impl.conn;

import android.org.apache.http.config.Registry;

public class PoolingHttpClientConnectionManager extends org.apache.http.impl.conn.PoolingHttpClientConnectionManager {

    public PoolingHttpClientConnectionManager(Registry<?> socketFactoryRegistry) {
        super(socketFactoryRegistry.served());
    }
}
