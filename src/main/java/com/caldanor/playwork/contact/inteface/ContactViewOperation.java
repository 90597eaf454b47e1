/*
 * Callback a view implements to receive group results from a timeline search.
 */
package com.caldanor.playwork.contact.inteface;

import com.caldanor.playwork.model.message.GroupInfoBean;

import java.util.List;

public interface ContactViewOperation {

	void onSearchTimeLineResult(List<GroupInfoBean> groupInfoBeans);

}
