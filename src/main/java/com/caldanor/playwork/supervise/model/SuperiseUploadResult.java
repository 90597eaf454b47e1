/*
 * Holds the fields of an upload reply; toString prints all of them except message.
 */
package com.caldanor.playwork.supervise.model;

public class SuperiseUploadResult {
    public String code;
    public String enc_doc_id;
    public String docid;
    public String download_url;
    public String message;

    @Override
    public String toString() {
        return "code:"+code+",enc_doc_id:"+enc_doc_id+",docid:"+docid+",download_url:"+download_url;
    }
}
