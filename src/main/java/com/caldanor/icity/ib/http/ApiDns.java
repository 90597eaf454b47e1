/*
 * Resolves a host name through the system resolver and reorders the result so that IPv4 addresses
 * come before IPv6 ones, which is the order OkHttp is given to try connections in.
 */
package com.caldanor.icity.ib.http;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class ApiDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            List<InetAddress> inetAddressList = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                // Inserting each IPv4 address at index 0 puts them all first but reverses their
                // order among themselves, so [v6a, v4a, v4b] becomes [v4b, v4a, v6a].
                if (address instanceof Inet4Address) {
                    inetAddressList.add(0, address);
                } else {
                    inetAddressList.add(address);
                }
            }
            return inetAddressList;
        } catch (NullPointerException e) {
            // A NullPointerException from the lookup is rethrown as an UnknownHostException with
            // the original kept as its cause, so callers only see the declared exception type.
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }

    }
}
