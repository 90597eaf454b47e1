/*
 * Contract for checking whether a user may send instructions and for sending one to receivers.
 */
package com.caldanor.playwork.model.source;

import io.reactivex.Observable;

public interface NewsInstructionsSource {
    Observable<String> getHasInstructionsPermission(String enterOrganId, String userid, String token);
    Observable<String> sendInstructions(String title, String content, String userid, String token, String sendType, String receivers);
}
