/*
 * Collects the non-blank "source" of each JSON array entry whose "success" is false, and keeps the
 * raw input as errorDetail. The list becomes null, not empty, when the first element is null or
 * when parsing throws.
 */
package com.caldanor.playwork.cloudDriver.bean;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetReturnMoveOrCopyErrorResult {
	private List<String> operationFailFileSourceList = new ArrayList<String>();
	/**
	 * 错误详情
	 */
	private String errorDetail = "";
	
	public GetReturnMoveOrCopyErrorResult(String json) {
		errorDetail = json;
		try {
			JSONArray array = JSONUtils.getJSONArray(json, new JSONArray());
			for (int i = 0; i < array.length(); i++) {
				// A null element ends the scan; earlier failed sources are kept unless the null is
				// at index 0.
				if (array.isNull(i)) {
					if (i == 0) {
						//没有错误
						operationFailFileSourceList = null;
					}
					break;
				}
				// A non-object element or a missing key throws here, which discards the sources
				// collected so far.
				JSONObject obj = array.getJSONObject(i);
				boolean isSuccess = obj.getBoolean("success");
				String source = obj.getString("source");
				if (!isSuccess && !StringUtils.isBlank(source)) {
					operationFailFileSourceList.add(source);
				}
			}
		} catch (Exception e) {
			//出错没有错误
			operationFailFileSourceList = null;
			e.printStackTrace();
		}
	}
	
	public List<String> getOperationFailFileSourceList() {
		return operationFailFileSourceList;
	}

	public String getErrorDetail() {
		return errorDetail;
	}

}
