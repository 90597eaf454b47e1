// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: the password policy of a change-password step.
package com.sangfor.ssl;

public class ChangePswMessage extends BaseMessage {
    private final String policyMsg;

    public ChangePswMessage(String policyMsg) {
        this.policyMsg = policyMsg;
    }

    public String getPolicyMsg() {
        return policyMsg;
    }
}
