// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: hears each change of the VPN state.
package com.sangfor.ssl;

public interface OnStatusChangedListener {
    void onStatusCallback(IConstants.VPNStatus status, StatusChangedReason reason);
}
