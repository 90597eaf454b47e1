// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: why the VPN state changed.
package com.sangfor.ssl;

public enum StatusChangedReason {
    LOGIN,
    LOGOUT
}
