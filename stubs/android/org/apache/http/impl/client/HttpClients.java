// Stand-in for the repackaged Apache HttpClient android.org.apache.http, which no registry serves: hands on to the served org.apache.http HttpClients, whose clients EWS takes.
package android.org.apache.http.impl.client;

import org.apache.http.impl.client.HttpClientBuilder;

public final class HttpClients {

    private HttpClients() {
    }

    public static HttpClientBuilder custom() {
        return org.apache.http.impl.client.HttpClients.custom();
    }
}
