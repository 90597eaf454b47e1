/*
 * Parses a JSON array string into NotificationTypeBean objects when constructed. If parsing fails,
 * the exception is printed and the list keeps whatever beans were already added, possibly none.
 */
package com.caldanor.playwork.view.message.chat;

import com.caldanor.icity.base.util.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotificationTypeList {
	private ArrayList<NotificationTypeBean> notificationTypeBeans = new ArrayList<>();

	public GetNotificationTypeList(String s) {
		try {
			JSONArray array = new JSONArray(s);
			for (int i = 0; i < array.length(); i++) {
				// Each array element is read as a JSONObject, with an empty JSONObject passed as
				// the default, and handed to the bean's constructor.
				NotificationTypeBean bean = new NotificationTypeBean(JSONUtils.getJSONObject(array, i, new JSONObject()));
				notificationTypeBeans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<NotificationTypeBean> getNotificationTypeBeans() {
		return notificationTypeBeans;
	}

	public void setNotificationTypeBeans(ArrayList<NotificationTypeBean> notificationTypeBeans) {
		this.notificationTypeBeans = notificationTypeBeans;
	}
}
