// Stand-in for the repackaged Apache HttpClient android.org.apache.http, which no registry serves: the served org.apache.http PlainConnectionSocketFactory under the repackaged name.
package android.org.apache.http.conn.socket;

public class PlainConnectionSocketFactory extends org.apache.http.conn.socket.PlainConnectionSocketFactory
        implements ConnectionSocketFactory {
}
