/*
 * Public-field upload response; toString lists all four fields as name:value pairs separated by
 * commas.
 */
package com.caldanor.playwork.cloudDriver.bean;

public class UploadResultInfo {
	public String code;
	public String enc_doc_id;
	public long docid;
	public String download_url;
	
	@Override
	public String toString() {
		return "code:" + code + ",enc_doc_id:" + enc_doc_id + ",docid:" + docid + ",download_url:" + download_url;
	}
}
