// Stand-in for the repackaged Apache HttpClient android.org.apache.http, which no registry serves: the served org.apache.http SSLContextBuilder under the repackaged name.
package android.org.apache.http.ssl;

public class SSLContextBuilder extends org.apache.http.ssl.SSLContextBuilder {
}
