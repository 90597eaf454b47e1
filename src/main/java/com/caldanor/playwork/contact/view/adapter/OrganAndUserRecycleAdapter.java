/*
 * Fills a RecyclerView with a mixed list of departments (ContactOrgan) and people (UserInfoBean),
 * followed by one footer row that always shows the load-more state. Item rows follow the same mode
 * rules as OrganAndUserListAdapter. Taps reach ViewHolder.onClick and are passed to
 * MyItemClickListener with the adapter position, while the single department selection is kept in
 * selContactOrgan. A person's check image comes from ContactCheckManager: group selection when
 * forwarding or coming from another organ, the user list otherwise. setLoadState changes what the
 * footer shows and rebinds every row.
 */
package com.caldanor.playwork.contact.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.progress.ProgressWheel;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.model.message.SelectGroupBean;

import java.util.ArrayList;
import java.util.List;

public class OrganAndUserRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List subOrganAndUserList = new ArrayList();
	/**
	 * The constructor overwrites this default. A null mode passed in is handled by the isBlank
	 * checks.
	 */
	private String mode = "";
	MyItemClickListener itemClickListener;
	private ContactOrgan selContactOrgan;
	private OrganAndUserListAdapter.SelectSubDepartInterface selectSubDepartInterface;
	/**
	 * View type constants. onCreateViewHolder and getItemViewType must agree on them, and the
	 * footer is the only position that uses TYPE_FOOTER.
	 */
	private final int TYPE_ITEM = 1;
	private final int TYPE_FOOTER = 2;

	/**
	 * Starts at 2, which equals LOADING_COMPLETE, so the footer begins with its progress views
	 * hidden and the end notice gone.
	 */
	private int loadState = 2;// 上拉加载状态
	//上拉加载更多状态标志符
	public final int LOADING = 1; // 正在加载
	public final int LOADING_COMPLETE = 2;
	public final int LOADING_END = 3;

	 /**
	  * Package-private flags. Either one being true switches person rows to group-based selection.
	  */
	 boolean isForward = false;
	 boolean isFromOtherOrgan = false;

	public OrganAndUserRecycleAdapter(Context context, String mode){
		this.context = context;
		this.mode = mode;
	}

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

	public void setMode(String mode){
		this.mode = mode;
	}


	private boolean isContactOrg(Object object){
		if(object != null){
			if(object.getClass().getName().equals(ContactOrgan.class.getCanonicalName())){
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public void setForward(boolean forward) {
		isForward = forward;
	}


	public void setFromOtherOrgan(boolean fromOtherOrgan){

		isFromOtherOrgan = fromOtherOrgan;

	}

	public void setItemClickListener(MyItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is always the footer. With 3 items getItemCount is 4, so position 3 is
		// the footer. An empty list still has a footer at position 0.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public int getItemCount() {
		// The extra 1 is the footer, so every count in this adapter is one more than the data
		// size.
		return subOrganAndUserList.size() + 1;
	}



	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		if (viewType == TYPE_ITEM) {
			// Item rows are inflated without a parent, while the footer is inflated against the
			// parent with attachToRoot false, so the footer gets RecyclerView layout params.
			View view = View.inflate(context, R.layout.contact_item, null);
			return new ViewHolder(view);
		}else if(viewType == TYPE_FOOTER){
			View footView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_refresh_footer, parent, false);
			return new FootViewHolder(footView);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolder) {//普通选项
			ViewHolder contactViewHolder = (ViewHolder) holder;
			// Only item holders reach here, and they never sit at the footer position, so position
			// is less than the list size.
			Object object = subOrganAndUserList.get(position);
			if(isContactOrg(object)){
				//部门
				final ContactOrgan contactOrgan = (ContactOrgan)object;
				contactViewHolder.arrowImg.setVisibility(View.VISIBLE);
				contactViewHolder.nameText.setText(contactOrgan.getOrganName());
				Glide.with(context).load(R.drawable.contact_organ_logo).into(contactViewHolder.photoImg);
				// Department check areas show only in the two department-selectable modes. A blank
				// mode hides them.
				if (!StringUtils.isBlank(mode) && (mode.equals("mode_only_dep_can_select") || mode.equals("mode_only_all_select"))) {
					contactViewHolder.selectImg.setVisibility(View.VISIBLE);
					contactViewHolder.selectImagLayout.setVisibility(View.VISIBLE);
					// The check image reflects the single selection held in selContactOrgan and
					// compares ids, not object identity.
					if (selContactOrgan != null && selContactOrgan.getId().equals(contactOrgan.getId())){
						contactViewHolder.selectImg.setBackgroundResource(R.drawable.contact_item_select);
					} else {
						contactViewHolder.selectImg.setBackgroundResource(R.drawable.contact_item_normal);
					}

				} else {
					contactViewHolder.selectImg.setVisibility(View.GONE);
					contactViewHolder.selectImagLayout.setVisibility(View.GONE);
				}
			} else {
				//人员
				if (!StringUtils.isBlank(mode) && (mode.equals("mode_can_seclet") || mode.equals("mode_only_all_select"))) {
					contactViewHolder.selectImg.setVisibility(View.VISIBLE);
					contactViewHolder.selectImagLayout.setVisibility(View.VISIBLE);
				} else {
					contactViewHolder.selectImg.setVisibility(View.GONE);
					contactViewHolder.selectImagLayout.setVisibility(View.GONE);
				}

				final UserInfoBean userInfoBean = (UserInfoBean)object;
				// Forwarding and other-organ views read a SelectGroupBean for this user. No bean
				// means unchecked, and a bean's isSelect equal to 1 means checked.
				if(isForward || isFromOtherOrgan){

					SelectGroupBean selectGroupBean = ContactCheckManager.getDefault().getSelectGroupByUserInfo(userInfoBean);

					ArrayList<UserInfoBean> excludeList = ContactCheckManager.getDefault().getExcludeMemberList();
					if(selectGroupBean == null){
						contactViewHolder.selectImg.setSelected(false);
						contactViewHolder.selectImg.setBackgroundResource(R.drawable.contact_item_normal);
					}else {
						contactViewHolder.selectImg.setBackgroundResource(selectGroupBean.isSelect == 1 ? R.drawable.contact_item_select : R.drawable.contact_item_normal);
					}

					// Applied after the selection image, so excluded members always show the
					// cannot-select image.
					if(excludeList != null && excludeList.contains(userInfoBean)){
						contactViewHolder.selectImg.setBackgroundResource(R.drawable.contact_item_cannot_select);
					}

				}else {




					// Otherwise membership in ContactCheckManager's user list, by
					// UserInfoBean.equals, decides the image. An empty list shows normal.
					ArrayList<UserInfoBean> userList = ContactCheckManager.getDefault().getUserList();
					ArrayList<UserInfoBean> excludeList = ContactCheckManager.getDefault().getExcludeMemberList();
					if(userList.size() == 0){
						contactViewHolder.selectImg.setSelected(false);
						contactViewHolder.selectImg.setBackgroundResource(R.drawable.contact_item_normal);
					}else {
						if(userList.contains(userInfoBean)){
							contactViewHolder.selectImg.setBackgroundResource(R.drawable.contact_item_select);

						}else {
							contactViewHolder.selectImg.setBackgroundResource(R.drawable.contact_item_normal);
						}
					}

					if(excludeList != null && excludeList.contains(userInfoBean)){
						contactViewHolder.selectImg.setBackgroundResource(R.drawable.contact_item_cannot_select);
					}
				}



				contactViewHolder.arrowImg.setVisibility(View.INVISIBLE);

				AvatarUtil.getUserAvatar(context,userInfoBean,contactViewHolder.photoImg);
				contactViewHolder.nameText.setText(userInfoBean.name);
				if(!StringUtils.isBlank(userInfoBean.englishName)){
					contactViewHolder.descText.setText(userInfoBean.englishName);
					contactViewHolder.descText.setVisibility(View.VISIBLE);
				} else {
					contactViewHolder.descText.setVisibility(View.GONE);
				}
			}
		} else if (holder instanceof FootViewHolder) {//进度条选项
			FootViewHolder footViewHolder = (FootViewHolder) holder;
			// LOADING shows the spinner and text. LOADING_COMPLETE hides both with INVISIBLE, so
			// they keep their space. LOADING_END removes them and shows the end notice.
			switch (loadState) {
				case LOADING: // 正在加载
					footViewHolder.pbLoading.setVisibility(View.VISIBLE);
					footViewHolder.tvLoading.setVisibility(View.VISIBLE);
					footViewHolder.llEnd.setVisibility(View.GONE);
					break;
				case LOADING_COMPLETE: // 加载完成
					footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
					footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
					footViewHolder.llEnd.setVisibility(View.GONE);
					break;
				case LOADING_END: // 加载到底
					footViewHolder.pbLoading.setVisibility(View.GONE);
					footViewHolder.tvLoading.setVisibility(View.GONE);
					footViewHolder.llEnd.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// In a grid the footer spans every column while items take one. With 4 spans the footer's
		// size is 4. Other layout managers are left as they are.
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager mlayoutManager = (GridLayoutManager) layoutManager;
			mlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return getItemViewType(position) == TYPE_FOOTER ? mlayoutManager.getSpanCount() : 1;
				}
			});
		}
	}

	/**
	 * This is an inner class, so onClick can read and change the adapter's list, selection and
	 * listener directly.
	 */
	class ViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.contact_item_avatar) ImageView photoImg;
		@BindView(R.id.contact_item_name) TextView nameText;
		@BindView(R.id.contact_item_desc) TextView descText;
		@BindView(R.id.contact_item_check_img) ImageView selectImg;
		@BindView(R.id.rl_contact_item_check) RelativeLayout selectImagLayout;
		@BindView(R.id.contact_item_more) ImageView arrowImg;
		@BindView(R.id.ll_item_content)LinearLayout itemContentLayout;
		public ViewHolder(View v){
			super(v);
			// Runs the binding class that fills the @BindView fields and wires both clicks to
			// onClick.
			ButterKnife.bind(this,v);
		}

		@OnClick({
				R.id.contact_item_layout,
				R.id.rl_contact_item_check,
		})
		public void onClick(View v) {
			// getAdapterPosition() is RecyclerView.NO_POSITION (-1) while an adapter update is pending.
			if (getAdapterPosition() == RecyclerView.NO_POSITION) {
				return;
			}
			switch (v.getId()) {
				// A tap on the row body is passed on only when a listener has been set.
				case R.id.contact_item_layout: {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(v, getAdapterPosition());

					}
					break;
				}
				case R.id.rl_contact_item_check: {
					// The department selection is toggled before the listener is told, so a
					// refresh triggered by the listener already sees the new selection. People are
					// left to the listener.
					Object object = subOrganAndUserList.get(getAdapterPosition());
					if(isContactOrg(object)){
						//部门
						final ContactOrgan contactOrgan = (ContactOrgan)object;
						if (selContactOrgan != null && selContactOrgan.getId().equals(contactOrgan.getId())){
							selContactOrgan = null;
						} else {
							selContactOrgan = contactOrgan;
						}
					}
					// Only the position is reported. The adapter does not rebind rows here, so
					// check images change only after the caller refreshes.
					itemClickListener.imageViewOnClickListener(v, getAdapterPosition());
					break;
				}
				default:
					break;
			}
		}
	}

	public interface MyItemClickListener {
		void onItemClick(View view, int postion);
		void imageViewOnClickListener(View view, int postion);
	}

	/**
	 * Looks up its views directly by id, without the binding library. The ids must exist in
	 * layout_refresh_footer.
	 */
	private class FootViewHolder extends RecyclerView.ViewHolder{
		ProgressWheel pbLoading;
		TextView tvLoading;
		LinearLayout llEnd;
		FootViewHolder(View itemView) {
			super(itemView);
			pbLoading = (ProgressWheel) itemView.findViewById(R.id.pb_loading);
			tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
			llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
		}
	}

	//更新加载状态
	public void setLoadState(int loadState) {
		// notifyDataSetChanged rebinds all rows, not only the footer, so every item redraws
		// whenever the load state changes.
		this.loadState = loadState;
		notifyDataSetChanged();
	}


}
