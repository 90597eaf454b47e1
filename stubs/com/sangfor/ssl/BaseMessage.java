// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: what the gateway sends with a further login step.
package com.sangfor.ssl;

public class BaseMessage {
}
