// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl), which no registry serves: the question of a challenge step.
package com.sangfor.ssl;

public class ChallengeMessage extends BaseMessage {
    private final String challengeMsg;

    public ChallengeMessage(String challengeMsg) {
        this.challengeMsg = challengeMsg;
    }

    public String getChallengeMsg() {
        return challengeMsg;
    }
}
