// Stand-in for the repackaged Apache HttpClient android.org.apache.http, which no registry serves: the served org.apache.http ConnectionSocketFactory under the repackaged name.
package android.org.apache.http.conn.socket;

public interface ConnectionSocketFactory extends org.apache.http.conn.socket.ConnectionSocketFactory {
}
