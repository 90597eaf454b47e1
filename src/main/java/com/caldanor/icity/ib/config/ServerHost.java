package com.caldanor.icity.ib.config;

import java.net.URI;

/**
 * The one setting that points the fixed server addresses named in the code at another machine:
 * the system property "playwork.server", e.g. http://127.0.0.1:8080 (the stand-in back end of
 * stubs/server). When it is set, an address keeps its path and takes the setting's scheme, host
 * and port; a tcp:// address (MQTT) keeps its scheme. When it is unset, addresses stay as written.
 */
public final class ServerHost {
    private ServerHost() {}

    public static String of(String address) {
        String server = System.getProperty("playwork.server");
        if (server == null || server.isEmpty()) {
            return address;
        }
        URI to = URI.create(server);
        int hostStart = address.indexOf("://") + 3;
        int pathStart = address.indexOf('/', hostStart);
        String scheme = address.startsWith("tcp:") ? "tcp" : to.getScheme();
        return scheme + "://" + to.getRawAuthority() + (pathStart < 0 ? "" : address.substring(pathStart));
    }
}
