// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: the phone and resend countdown of an SMS step.
package com.sangfor.ssl;

public class SmsMessage extends BaseMessage {
    private final String phoneNum;
    private final int countDown;

    public SmsMessage(String phoneNum, int countDown) {
        this.phoneNum = phoneNum;
        this.countDown = countDown;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /** seconds before another code may be asked for */
    public int getCountDown() {
        return countDown;
    }
}
