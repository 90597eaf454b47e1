/*
 * Callbacks for each recording step: create, start, stop, transcribe, complete and cancel.
 */
package com.caldanor.playwork.view.message.chat.video;

public interface RecordEventListener {

    void onCreateRecord();

    void onStartRecord();

    void onStopRecord();

    void onStartTran2Word();

    void onCompleteRecord();

    void onCancelRecord();
}
