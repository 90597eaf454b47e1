// Stand-in for the repackaged Apache HttpClient android.org.apache.http, which no registry serves: builds a registry of connection socket factories, handing on to the served org.apache.http RegistryBuilder.
package android.org.apache.http.config;

import org.apache.http.conn.socket.ConnectionSocketFactory;

public final class RegistryBuilder<I extends ConnectionSocketFactory> {

    private final org.apache.http.config.RegistryBuilder<ConnectionSocketFactory> builder =
            org.apache.http.config.RegistryBuilder.create();

    private RegistryBuilder() {
    }

    public static <I extends ConnectionSocketFactory> RegistryBuilder<I> create() {
        return new RegistryBuilder<>();
    }

    /** Takes the repackaged factories and those of the served HttpClient itself, such as the one EWS builds. */
    public RegistryBuilder<I> register(String id, ConnectionSocketFactory item) {
        builder.register(id, item);
        return this;
    }

    public Registry<I> build() {
        return new Registry<>(builder.build());
    }
}
