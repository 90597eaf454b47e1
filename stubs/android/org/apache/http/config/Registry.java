// Stand-in for the repackaged Apache HttpClient android.org.apache.http, which no registry serves: a registry of connection socket factories, holding the served org.apache.http Registry.
package android.org.apache.http.config;

import org.apache.http.conn.socket.ConnectionSocketFactory;

public final class Registry<I extends ConnectionSocketFactory> {

    final org.apache.http.config.Registry<ConnectionSocketFactory> registry;

    Registry(org.apache.http.config.Registry<ConnectionSocketFactory> registry) {
        this.registry = registry;
    }

    /** The served registry that the served connection managers take. */
    public org.apache.http.config.Registry<ConnectionSocketFactory> served() {
        return registry;
    }
}
