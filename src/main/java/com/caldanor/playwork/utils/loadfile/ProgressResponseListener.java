package com.caldanor.playwork.utils.loadfile;

/**
 * Progress of a response body being read: bytes so far, the whole length (-1 when unknown) and
 * whether the body has been read to its end.
 */
public interface ProgressResponseListener {

    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
