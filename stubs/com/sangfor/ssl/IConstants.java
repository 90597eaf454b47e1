// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: the tunnel modes and the VPN states.
package com.sangfor.ssl;

public interface IConstants {

    enum VPNMode {
        L3VPN
    }

    enum VPNStatus {
        VPNONLINE,
        VPNOFFLINE
    }
}
