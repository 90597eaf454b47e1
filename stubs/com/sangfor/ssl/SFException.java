// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: an error of the SDK's calls.
package com.sangfor.ssl;

public class SFException extends Exception {
    public SFException(String message) {
        super(message);
    }
}
