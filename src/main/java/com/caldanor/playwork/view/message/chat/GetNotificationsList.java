/*
 * Parses a JSON array string of notifications into NotificationBean objects, all in the
 * constructor. First it flattens the stored "bind_portal" preference into a list of portal and
 * organ pairs. Then, for every notification that has an organId, it looks up the organ's name in
 * that list. Missing keys take defaults: empty strings, showTime 0, type 1000 and noticeType -1.
 * Any exception stops parsing, and the beans added so far remain.
 */
package com.caldanor.playwork.view.message.chat;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.model.Organ;
import com.caldanor.playwork.view.profile.team.model.Portal;
import com.caldanor.playwork.view.profile.team.model.PortalOrgan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetNotificationsList {
	private ArrayList<NotificationBean> notificationBeanArrayList = new ArrayList<>();
    private List<PortalOrgan> portalOrganList = new ArrayList<>();

	public GetNotificationsList(String s) {
		try {
            // This runs inside the try, so a failure while loading portals leaves the notification
            // list empty.
            initPortalOrganList();
			JSONArray array = new JSONArray(s);
			for (int i = 0; i < array.length(); i++) {
				NotificationBean bean = new NotificationBean();
                // Each element is turned back into a string, and every field is then looked up by
                // key from that string.
                String value = array.get(i).toString();
                bean.setAppKey(JSONUtils.getString(value, "appKey", ""));
				bean.setAppName(JSONUtils.getString(value, "appName", ""));
				bean.setShowTime(JSONUtils.getLong(value, "showTime", 0L));
				bean.setJsbridgeType(JSONUtils.getString(value, "jsbridgeType", ""));
				bean.setNotificationContent(JSONUtils.getString(value, "content", ""));
				bean.setSchemeData(JSONUtils.getString(value, "scheme", ""));
				bean.setCustom(JSONUtils.getString(value, "custom", ""));
				bean.setType(JSONUtils.getInt(value, "type", 1000));
				bean.setOrganId(JSONUtils.getString(value, "organId", ""));
				bean.setAppImage(JSONUtils.getString(value, "appImg", ""));
				bean.setNotificationType(JSONUtils.getInt(value, "noticeType", -1));
				bean.setId(JSONUtils.getString(value, "_id", ""));
                // An organ name is resolved only for notifications with a non-blank organId; the
                // others keep their default name.
                if(!StringUtils.isBlank(bean.getOrganId())) {
					for (int j = 0; j < portalOrganList.size(); j++) {
						// The first organ whose id matches wins.
						if(bean.getOrganId().equals(portalOrganList.get(j).getOrgan().getOrganId())) {
							bean.setOrgName(portalOrganList.get(j).getOrgan().getName());
							break;
						}
					}
					// An unmatched organId, or a matched organ with a blank name, falls back to
					// the organ_logout_team string resource.
					if(StringUtils.isBlank(bean.getOrgName())) {
					  	bean.setOrgName(BaseApplication.getInstance().getString(R.string.organ_logout_team));
					}
				}
				notificationBeanArrayList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Rebuilds portalOrganList with one PortalOrgan for each organ in each portal's organ list.
     * Each entry pairs that organ with the portal's account, enterprise, router and own organ. A
     * blank or unparsable preference leaves the list empty.
     */
    private void initPortalOrganList() {
		portalOrganList.clear();
        String bindPortal = SpHelper.getInstance().readStringPreference("bind_portal");
        List<Portal> portals = null;
        if (!StringUtils.isBlank(bindPortal)) {
            portals = FastJsonUtils.getArray(bindPortal, Portal.class);
        }
        if (portals != null) {
            for (Portal portal : portals) {
                for (Organ organ : portal.getOrganList()) {
                    portalOrganList.add(new PortalOrgan(portal.getAccount(),
                            portal.getEnterprise(),
                            portal.getRouter(),
                            organ,
                            portal.getOrgan()));
                }
            }
        }
        if (portalOrganList == null) {
        	portalOrganList = new ArrayList<>();
		}
    }

	public ArrayList<NotificationBean> getNotificationBeanArrayList() {
		return notificationBeanArrayList;
	}

	public void setNotificationBeanArrayList(ArrayList<NotificationBean> notificationBeanArrayList) {
		this.notificationBeanArrayList = notificationBeanArrayList;
	}
}
