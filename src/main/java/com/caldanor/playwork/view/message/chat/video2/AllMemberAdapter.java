/*
 * Backs a RecyclerView of call members that the user can tick for invitation, keeping two lists:
 * memberList, the full set passed to setMemberList, and dataSource, the rows shown, which the
 * filter replaces with a subset whose names match. Tapping a row toggles the member in
 * selectUsers, updates the tick in place and reports to the MemeberListEventListener;
 * updateRemoveView and selectAllMembers call the listener with no null check, so setListener must
 * come first. Binding reads camera and voice device states from the VideoStoresNew singleton to
 * show per-member media icons. An inner Handler sends avatar download results, keyed by a tag
 * string, to the row held for that tag.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import cn.priladex.avd.Device;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.VideoUserInfoBean;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.PictureUtils;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AllMemberAdapter extends RecyclerView.Adapter<AllMemberAdapter.ViewHolder> {

    /**
     * Prefix that marks a download tag as an avatar download; AdapterHandler ignores success or
     * failure messages whose tag does not start with it.
     */
    private static final String DOWNLOAD_AVATAR = "LOAD_AVATAR";
    private static final String TAG = "AllMemberAdapter";
    /**
     * Full, unfiltered member list; performFiltering always searches this one, and an empty query
     * hands it back as the shown list.
     */
    private ArrayList<UserInfoBean> memberList;
    /**
     * Maps a download tag to the row waiting for that avatar. Holders are held weakly, so a
     * cleared reference makes the download callbacks return early; entries are removed only after
     * a successful load.
     */
    private ArrayMap<String, WeakReference<ViewHolder>> urlRelatedViews;
    private RecyclerView recyclerView;
    /**
     * Rows currently shown. After setMemberList this is the same object as memberList; after a
     * non-empty search it is a separate filtered list.
     */
    private ArrayList<UserInfoBean> dataSource;
    /**
     * Members ticked for invitation; contains and remove rely on UserInfoBean equality.
     */
    private ArrayList<UserInfoBean> selectUsers;
    private LoadFileManager loadFileManager;
    private MemeberListEventListener listener;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * download results are handled on that thread.
     */
    private Handler adapterHander;
    private MemberListFilter filter;
    // 是否是添加成员
    boolean isAdd = false;
    // 是否是多人
    boolean isMeeting = true;
    /**
     * Shared by every row's allItemLayout. The clicked view's parent is taken as the RecyclerView
     * child, so its layout position indexes dataSource. Busy or in-call members only get a toast;
     * otherwise the tick toggles: already in selectUsers means untick and onMemberRemove, else
     * tick and onMemberSelect. Any exception, such as a stale position or a missing holder, is
     * printed and the click is dropped.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int currentPosition = recyclerView.getChildLayoutPosition(((View) v.getParent()));
                VideoUserInfoBean bean = (VideoUserInfoBean) dataSource.get(currentPosition);
                // 忙音和拒绝的不能点击，而且已经在当前会议中也不能点击
                if (bean.isBusy || bean.isCur){
                    ToastUtils.show(R.string.chat_another_busy_wait_call);
                    return;
                }
                ViewHolder viewHolder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                if (selectUsers.contains(bean)) {
                    viewHolder.selectStatus.setBackgroundResource(R.drawable.ic_video_no_sel);
                    selectUsers.remove(bean);
                    listener.onMemberRemove(bean);
                } else {
                    viewHolder.selectStatus.setBackgroundResource(R.drawable.ic_video_sel);
                    selectUsers.add(bean);
                    listener.onMemberSelect(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The Handler is created here, so the adapter must be built on a thread that has a Looper,
     * normally the main thread.
     */
    AllMemberAdapter(RecyclerView view, LoadFileManager loadFileManager, boolean isMeeting) {
        recyclerView = view;
        urlRelatedViews = new ArrayMap<>();
        adapterHander = new AdapterHandler(this);
        this.loadFileManager = loadFileManager;
        selectUsers = new ArrayList<>();
        filter = new MemberListFilter();
        this.isMeeting = true;
    }

    /**
     * The same list object becomes both the full and the shown list, so later edits the caller
     * makes to it show up after a notify; existing selections are kept.
     */
    void setMemberList(ArrayList<UserInfoBean> deptsList) {
        memberList = deptsList;
        dataSource = deptsList;
        notifyDataSetChanged();
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * Unticks a member that was removed elsewhere. It acts only if the member is selected; the
     * icon is reset only when the row is currently laid out (holder non-null), otherwise the next
     * bind draws it from selectUsers. The listener is told in both cases.
     */
    public void updateRemoveView(UserInfoBean bean) {
        if(selectUsers.contains(bean)) {
            if(dataSource.contains(bean)) {
                int pos = dataSource.indexOf(bean);
                ViewHolder viewHolder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(pos);
                if(viewHolder != null) {
                    viewHolder.selectStatus.setBackgroundResource(R.drawable.ic_video_no_sel);
                }
            }
            selectUsers.remove(bean);
            listener.onMemberRemove(bean);
        }
    }

    /**
     * Clearing the lists is synchronized on the adapter, the same lock performFiltering holds, so
     * a background filter pass never walks memberList while it is being cleared. These are the
     * caller's list objects from setMemberList, so the caller's lists are emptied too.
     */
    public void called() {
        if (selectUsers != null) {
            selectUsers.clear();
        }
        synchronized (this) {
            if (dataSource != null) {
                dataSource.clear();
            }
            if (memberList != null) {
                memberList.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Redrawing every row returns each tick to the unselected or in-call icon.
     */
    public void clearSelect() {
        if (selectUsers != null) {
            selectUsers.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_member_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes later duplicates in place and keeps the first of each equal group. The inner loop
     * runs from the end so a removal does not shift indices still to be checked; e.g. [A,B,A,A]
     * with i=0 drops index 3, then index 2, leaving [A,B].
     */
    private void dulipcateRemove(List<UserInfoBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            //从后往前，删除重复元素
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
    }

    public void clearData() {
    }

    public ArrayList<UserInfoBean> getInviteUsers() {
        return null;
    }

    ArrayList<UserInfoBean> getInvitedUsersList() {
        return null;
    }

    /**
     * Returns the live selection list, not a copy, so changes a caller makes alter what is ticked.
     */
    public  ArrayList<UserInfoBean> getSelectUsers() {
        return selectUsers;
    }

    /**
     * Rebuilds the selection from memberList rather than the filtered rows, so select-all ignores
     * any active search. A member qualifies when it is not busy and not both asked and in the
     * call: isAsked=true with isCur=false passes, and isAsked=true with isCur=true is skipped.
     * With flag false the selection is only emptied. The listener always receives the resulting
     * live list.
     */
    public void selectAllMembers(boolean flag) {
        selectUsers.clear();
        if (flag) {
            List<UserInfoBean> list = new ArrayList<>();
            for (int i = 0; i < memberList.size(); i++) {
                VideoUserInfoBean bean = (VideoUserInfoBean) memberList.get(i);
                if (!bean.isBusy && (!bean.isAsked || !bean.isCur)) {
                    list.add(bean);
                }
            }
            selectUsers.addAll((ArrayList) ((ArrayList) list).clone());
        }
        listener.onAllSelMembers(selectUsers);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        if (i > dataSource.size() - 1) {
            return;
        }
        VideoUserInfoBean infoBean = (VideoUserInfoBean) dataSource.get(i);
        AvatarUtil.getUserAvatar(recyclerView.getContext(), infoBean, viewHolder.userAvater);
        viewHolder.userName.setText(infoBean.name);
        viewHolder.userIconStatus.setVisibility(View.GONE);
        // 自己条目不需要点击
        if (infoBean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
            viewHolder.selectStatus.setBackgroundResource(R.drawable.ic_video_default_check);
            viewHolder.userIconStatus.setImageDrawable(recyclerView.getContext().getResources().getDrawable(R.drawable.ic_video_manager_new));
            viewHolder.userIconStatus.setVisibility(View.VISIBLE);
            viewHolder.voiceImage.setVisibility(View.GONE);
            viewHolder.videoImage.setVisibility(View.GONE);
            viewHolder.allItemLayout.setOnClickListener(null);
            viewHolder.inviteStatus.setOnClickListener(null);
            return;
        }
        // 点击条目的监听
        if (!infoBean.isCur) {
            viewHolder.allItemLayout.setOnClickListener(itemClickListener);
        } else {
            viewHolder.allItemLayout.setOnClickListener(null);
        }
        // 是否被选中
        if (selectUsers.contains(infoBean)) {
            viewHolder.videoImage.setVisibility(View.GONE);
            viewHolder.voiceImage.setVisibility(View.GONE);
            viewHolder.selectStatus.setBackgroundResource(R.drawable.ic_video_sel);
        } else {
            // 未选中状态
            viewHolder.selectStatus.setBackgroundResource(infoBean.isCur ? R.drawable.ic_video_default_check : R.drawable.ic_video_no_sel);
            // 摄像机状态
            Map<String, Device.DeviceStatus> mapCamera = VideoStoresNew.getInstance().getCameraMap();
            // Reset, then set true if any camera-map key containing the member id is published.
            // Keys are matched by substring, so a key that contains this id inside a longer id
            // also counts.
            infoBean.isOpenCamera = false;
            for (Map.Entry<String, Device.DeviceStatus> entry : mapCamera.entrySet()) {
                if (entry.getKey().contains(infoBean.id) && entry.getValue() == Device.DeviceStatus.published) {
                    infoBean.isOpenCamera = true;
                }
            }
            // 音频状态
            Map<String, Device.DeviceStatus> mapVoice = VideoStoresNew.getInstance().getVoiceMap();
            // Reset first, then set from each key that contains this member's id; the last
            // matching key wins.
            infoBean.isOpenVoice = false;
            for (Map.Entry<String, Device.DeviceStatus> entry : mapVoice.entrySet()) {
                if (entry.getKey().contains(infoBean.id)) {
                    infoBean.isOpenVoice = entry.getValue() == Device.DeviceStatus.published;
                }
            }
            // 视频状态和 音频状态 是展示在不同的地方 而且 忙线的 和 未忙线 展示 UI 不同
            if (infoBean.isOpenCamera) {
                viewHolder.videoImage.setVisibility(View.VISIBLE);
                viewHolder.videoImage.setSelected(true);
            } else {
                if (infoBean.isBusy && infoBean.isCur) {
                    viewHolder.videoImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.videoImage.setVisibility(View.GONE);
                }
                viewHolder.videoImage.setSelected(false);
            }

            // Same display rule as the camera icon, driven by the voice state.
            if (infoBean.isOpenVoice) {
                viewHolder.voiceImage.setVisibility(View.VISIBLE);
                viewHolder.voiceImage.setSelected(true);
            } else {
                if (infoBean.isBusy && infoBean.isCur) {
                    viewHolder.voiceImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.voiceImage.setVisibility(View.GONE);
                }
                viewHolder.voiceImage.setSelected(false);
            }
        }
    }

    public void setListener(MemeberListEventListener listener) {
        this.listener = listener;
    }

    private void loadAvatarBitmap(String path, ImageView imageView) {
        PictureUtils.setUpAvatar(recyclerView.getContext(), path, imageView);
    }

    @Override
    public int getItemCount() {
        // Follows dataSource, so the count reflects the filter; setMemberList must run before the
        // list is laid out, because dataSource starts as null.
        return dataSource.size();
    }

    /**
     * Shows the default avatar in the row tied to this tag and leaves the map entry in place.
     */
    private void downLoadAvatarFailure(String url) {
        ViewHolder viewHolder = urlRelatedViews.get(url).get();
        if (viewHolder == null) {
            return;
        }
        viewHolder.userAvater.setImageBitmap(PictureUtils.getDefaultAvatar(viewHolder.itemView.getContext()));
    }

    /**
     * Loads the saved file into the row's avatar view and then drops the mapping; if the holder
     * was collected, the entry stays.
     */
    private void downLoadAvatarSuccess(String url, String path) {
        ViewHolder viewHolder = urlRelatedViews.get(url).get();
        if (viewHolder == null) {
            return;
        }
        loadAvatarBitmap(path, viewHolder.userAvater);
        urlRelatedViews.remove(url);
    }


    /**
     * Caches the row's views by id. allItemLayout carries the click handler, and the click code
     * treats its parent as the RecyclerView child.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView userAvater;
        private TextView userName;
        private ImageView selectStatus;
        private ImageView inviteStatus;
        private ImageView userIconStatus;
        private ImageView mobileOnlineTag;
        private ImageView pcOnlineTag;
        private ImageView muteTag;
        private ImageView raiseHandsTag;
        private ImageView voiceImage;
        private ImageView videoImage;
        private LinearLayout allItemLayout;

        public ViewHolder(View view) {
            super(view);
            userAvater = (ImageView) view.findViewById(R.id.video_member_avatar);
            userName = (TextView) view.findViewById(R.id.video_member_name);
            selectStatus = (ImageView) view.findViewById(R.id.video_invite_members_tv);
            inviteStatus = (ImageView) view.findViewById(R.id.video_want_invite_members_tv);
            userIconStatus = (ImageView) view.findViewById(R.id.iv_member_status);
            mobileOnlineTag = (ImageView) view.findViewById(R.id.video_member_status_one);
            pcOnlineTag = (ImageView) view.findViewById(R.id.video_member_status_two);
            muteTag = (ImageView) view.findViewById(R.id.video_member_status_three);
            raiseHandsTag = (ImageView) view.findViewById(R.id.video_hand_raise);
            voiceImage = (ImageView) view.findViewById(R.id.iv_member_voice);
            videoImage = (ImageView) view.findViewById(R.id.iv_member_video);
            allItemLayout = (LinearLayout) view.findViewById(R.id.ll_all_item);
        }
    }

    /**
     * Starts an asynchronous Filter pass: performFiltering runs on a worker thread and
     * publishResults runs back on the UI thread, which then redraws the list.
     */
    void findStr(CharSequence str) {
        LogUtils.i(TAG, "findStr: " + str);
        filter.filter(str);
    }

    private class MemberListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (TextUtils.isEmpty(constraint)) {
                results.values = memberList;
                return results;
            }
            ArrayList<UserInfoBean> filterMemberList = new ArrayList<>();
            synchronized (AllMemberAdapter.this) {
                for (UserInfoBean infoBean : memberList) {
                    if (infoBean.name == null){
                        continue;
                    }
                    if (infoBean.name.contains(constraint)) {
                        LogUtils.i(TAG, "performFiltering: add");
                        filterMemberList.add(infoBean);
                    }
                }
            }
            results.values = filterMemberList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only dataSource is replaced, so memberList stays whole for the next query, and
            // selections survive because selectUsers is a separate list.
            dataSource = (ArrayList<UserInfoBean>) results.values;
            LogUtils.i(TAG, "publishResults: " + dataSource.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the adapter weakly so queued download messages do not keep it alive, and drops results
     * once it is gone. Only tags with the avatar prefix are acted on; on success the saved path is
     * read from the message's data bundle under "down_load_save_path".
     */
    private static class AdapterHandler extends Handler {
        private WeakReference<AllMemberAdapter> adapterReference;

        AdapterHandler(AllMemberAdapter fileAdapter) {
            adapterReference = new WeakReference<AllMemberAdapter>(fileAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下载完成
                case LoadFileManager.WHAT_SUCCESS:
                    String completeTag = (String) msg.obj;
                    Bundle bundle = msg.peekData();
                    if (completeTag.startsWith(DOWNLOAD_AVATAR)) {
                        if (adapterReference.get() == null) {
                            break;
                        }
                        adapterReference.get().downLoadAvatarSuccess(completeTag, bundle.getString("down_load_save_path"));
                    }
                    break;
                // 下载失败
                case LoadFileManager.WHAT_FAIL:
                    String failedTag = (String) msg.obj;
                    if (failedTag.startsWith(DOWNLOAD_AVATAR)) {
                        if (adapterReference.get() == null) {
                            break;
                        }
                        adapterReference.get().downLoadAvatarFailure(failedTag);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Selection callbacks: onMemberSelect and onMemberRemove fire on single toggles, and
     * onAllSelMembers fires after select-all with the live selection list.
     */
    interface MemeberListEventListener {
        void onMemberClick(VideoUserInfoBean userInfoBean, boolean flag);

        void onMemberSelect(UserInfoBean userInfoBean);

        void onMemberRemove(UserInfoBean userInfoBean);

        void onAllSelMembers(ArrayList<UserInfoBean> selectedMemberList);

        void onMemberInviteRemove(UserInfoBean bean);
    }

    /**
     * Clears the selection without redrawing, so ticks already on screen remain until those rows
     * are bound again.
     */
    public void resumeFromBack() {
        selectUsers.clear();
    }

    /**
     * With flag false, unticks every shown member except those already chatting, busy members and
     * the signed-in user; the list is redrawn for either flag.
     */
    public void inviteAll(boolean flag) {
        if (flag) {
            for (int i = 0; i < dataSource.size(); i++) {
                VideoUserInfoBean bean = (VideoUserInfoBean) dataSource.get(i);
                // && binds tighter than ||, so a member is skipped when it is in the chatting list
                // or when it is busy.
                if (VideoStoresNew.getInstance().getChatingMembers() != null && VideoStoresNew.getInstance().getChatingMembers().contains(bean) ||
                        bean.isBusy) {
                    continue;
                }
                bean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id);
            }
        } else {

            for (int i = 0; i < dataSource.size(); i++) {
                VideoUserInfoBean bean = (VideoUserInfoBean) dataSource.get(i);
                if (VideoStoresNew.getInstance().getChatingMembers() != null && VideoStoresNew.getInstance().getChatingMembers().contains(bean) ||
                        bean.isBusy) {
                    continue;
                } else if (!bean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                    selectUsers.remove(bean);
                }
            }
        }
        notifyDataSetChanged();
    }



}
