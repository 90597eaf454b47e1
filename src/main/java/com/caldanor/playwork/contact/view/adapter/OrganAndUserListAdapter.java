/*
 * Fills a ListView with a mixed list of departments (ContactOrgan) and people (UserInfoBean), each
 * shown in the contact_item layout. getView tells the two apart by exact class. Department rows
 * show an arrow and, in "mode_only_dep_can_select" or "mode_only_all_select", a check area that
 * toggles a single selected department and reports it through SelectSubDepartInterface. Person
 * rows show a check area in "mode_can_seclet" or "mode_only_all_select". Their check image is read
 * on each bind from the shared ContactCheckManager state rather than held here. Calling setData
 * replaces the contents and redraws the list.
 */
package com.caldanor.playwork.contact.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.model.message.SelectGroupBean;

import java.util.ArrayList;
import java.util.List;

public class OrganAndUserListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is a raw list. getView treats every element that is not exactly a ContactOrgan as a
	 * UserInfoBean and casts it.
	 */
	private List subOrganAndUserList = new ArrayList();
	private String mode;
	/**
	 * Holds at most one selected department for the whole list. Every department row compares its
	 * id against this field to choose its check image.
	 */
	private ContactOrgan selContactOrgan;
	private SelectSubDepartInterface selectSubDepartInterface;
	/**
	 * Chooses which ContactCheckManager data decides whether a person is shown as checked: the
	 * group selection list when true, the user list when false.
	 */
	private boolean isForward = false;
	public OrganAndUserListAdapter(Context context, String mode){
		this.context = context;
		this.mode = mode;
	}

	/**
	 * Copies the elements into the adapter's own list, so later changes to the caller's list do
	 * not appear until setData is called again. Passing a null list throws inside addAll.
	 */
	public void setData(List list){
		subOrganAndUserList.clear();
		subOrganAndUserList.addAll(list);
		notifyDataSetChanged();
	}

	public ContactOrgan getSelContactOrgan(){
		return selContactOrgan;
	}

	public void clearContactOrgan(){
		selContactOrgan = null;
	}

	public void setSelectSubDepartInterface(SelectSubDepartInterface selectSubDepartInterface){
		this.selectSubDepartInterface = selectSubDepartInterface;
	}

	public void setMode(String mode){
		this.mode = mode;
	}

	public void setForward(boolean isForward){
		this.isForward = isForward;
	}
	@Override
	public int getCount() {
		return subOrganAndUserList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private boolean isContactOrg(Object object){
		if(object != null){
			// Compares the runtime class name with ContactOrgan's name, so only exact ContactOrgan
			// instances count as departments, and null gives false.
			if(object.getClass().getName().equals(ContactOrgan.class.getCanonicalName())){
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no visibility or
		// background from an earlier row is carried over.
		convertView = LayoutInflater.from(context).inflate(R.layout.contact_item, null);
		RelativeLayout checkLayout = (RelativeLayout)convertView.findViewById(R.id.rl_contact_item_check);
		ImageView photoImg = (ImageView)convertView.findViewById(R.id.contact_item_avatar);
		TextView nameText = (TextView)convertView.findViewById(R.id.contact_item_name);
		TextView descText = (TextView)convertView.findViewById(R.id.contact_item_desc);
		ImageView arrowImg = (ImageView)convertView.findViewById(R.id.contact_item_more);
		ImageView selectImg = (ImageView)convertView.findViewById(R.id.contact_item_check_img);
		Object object = subOrganAndUserList.get(position);
		if(isContactOrg(object)){
			//部门
			final ContactOrgan contactOrgan = (ContactOrgan)object;
			arrowImg.setVisibility(View.VISIBLE);
			nameText.setText(contactOrgan.getOrganName());
			photoImg.setImageResource(R.drawable.contact_organ_logo);
			// A blank or null mode hides the department check area. Only the two named modes let
			// departments be selected.
			if (!StringUtils.isBlank(mode) && (mode.equals("mode_only_dep_can_select") || mode.equals("mode_only_all_select"))) {
				selectImg.setVisibility(View.VISIBLE);
				checkLayout.setVisibility(View.VISIBLE);
				checkLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the department that is already selected clears the selection.
						// Tapping any other department replaces it. For example, with A selected,
						// tapping B selects B and A is no longer selected.
						if (selContactOrgan != null && selContactOrgan.getId().equals(contactOrgan.getId())){
							selContactOrgan = null;
						} else {
							selContactOrgan = contactOrgan;
						}
						// The callback receives the new selection, which is null after a deselect.
						// The adapter does not refresh itself here, so other rows change their
						// image only when they are redrawn.
						selectSubDepartInterface.imageViewOnClickListener(v, selContactOrgan);
					}
				});
				if (selContactOrgan != null && selContactOrgan.getId().equals(contactOrgan.getId())){
					selectImg.setBackgroundResource(R.drawable.contact_item_select);
				} else {
					selectImg.setBackgroundResource(R.drawable.contact_item_normal);
				}
			} else {
				selectImg.setVisibility(View.GONE);
				checkLayout.setVisibility(View.GONE);
			}
		} else {
			//人员
			if (!StringUtils.isBlank(mode) && (mode.equals("mode_can_seclet") || mode.equals("mode_only_all_select"))) {
				selectImg.setVisibility(View.VISIBLE);
				checkLayout.setVisibility(View.VISIBLE);
			} else {
				selectImg.setVisibility(View.GONE);
				checkLayout.setVisibility(View.GONE);
			}
			final UserInfoBean userInfoBean = (UserInfoBean)object;

			// When forwarding, a person counts as checked if any SelectGroupBean has a blank
			// groupId and its userInfoBean id equals this user's id. The image starts as normal,
			// and the first match sets it to selected.
			if(isForward){
				ArrayList<SelectGroupBean> groupSelectList = ContactCheckManager.getDefault().getGroupSelectList();
				selectImg.setBackgroundResource(R.drawable.contact_item_normal);
				for (SelectGroupBean groupInfoUserInfo:groupSelectList){
					if (StringUtils.isBlank(groupInfoUserInfo.groupId) && groupInfoUserInfo.userInfoBean != null && userInfoBean.id.equals(groupInfoUserInfo.userInfoBean.id)){
						selectImg.setBackgroundResource(R.drawable.contact_item_select);
						break;
					}
				}
			} else {

				// When not forwarding, a person is checked if they are in the user list according
				// to UserInfoBean.equals. The exclude list can be null.
				ArrayList<UserInfoBean> userList = ContactCheckManager.getDefault().getUserList();
				ArrayList<UserInfoBean> excludeList = ContactCheckManager.getDefault().getExcludeMemberList();
				// An empty selection always shows the normal image, without scanning.
				if(userList.size() == 0){
					selectImg.setSelected(false);
					selectImg.setBackgroundResource(R.drawable.contact_item_normal);
				}else {
					// contains already scans the whole list, so the loop ends with the select
					// image if the user is in the list and the normal image otherwise.
					for(int i=0;i<userList.size();i++){
						if(userList.contains(userInfoBean)){
							selectImg.setBackgroundResource(R.drawable.contact_item_select);
							break;
						}else {
							selectImg.setBackgroundResource(R.drawable.contact_item_normal);
						}
					}
				}

				// The excluded check runs last, so the cannot-select image overrides selected or
				// normal for members who are excluded.
				if(excludeList != null && excludeList.contains(userInfoBean)){
					selectImg.setBackgroundResource(R.drawable.contact_item_cannot_select);
				}
			}
			


			// INVISIBLE keeps the arrow's space, so person rows keep the same layout width as
			// department rows.
			arrowImg.setVisibility(View.INVISIBLE);

			AvatarUtil.getUserAvatar(context,userInfoBean,photoImg);
			nameText.setText(userInfoBean.name);
			// The English name is shown as a subtitle only when it is not blank. Otherwise the
			// line is removed with GONE.
			if(!StringUtils.isBlank(userInfoBean.englishName)){
				descText.setText(userInfoBean.englishName);
				descText.setVisibility(View.VISIBLE);
			} else {
				descText.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Callback fired when a department's check area is tapped. It receives the clicked view and
	 * the current selection, which may be null.
	 */
	public interface SelectSubDepartInterface {
		void imageViewOnClickListener(View v, ContactOrgan selectedOrgan);
	}
}
