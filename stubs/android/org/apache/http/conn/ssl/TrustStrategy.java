// Stand-in for the repackaged Apache HttpClient android.org.apache.http, which no registry serves: the served org.apache.http TrustStrategy under the repackaged name.
package android.org.apache.http.conn.ssl;

public interface TrustStrategy extends org.apache.http.ssl.TrustStrategy {
}
