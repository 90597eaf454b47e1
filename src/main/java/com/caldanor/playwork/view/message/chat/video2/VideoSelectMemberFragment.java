/*
 * Lets the user pick members for a video call, either to start a new call or to add people to one
 * already on screen. Member lists reach showMemberList through refershMemberList on the UI thread
 * and feed AllMemberAdapter, which reports picks back through onMemberSelect, onMemberRemove and
 * onAllSelMembers. Three lists are shared: selectList holds the current picks, showList backs the
 * horizontal strip (already-asked members plus picks, minus the current user), and askMember holds
 * picks not yet in the chat. createVideoChatRes and createVideoSuccess finish a confirm by asking
 * members to join, sending messages and handing off to VideoChatActivity. Hiding and reshowing the
 * fragment resets all selection state.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.priladex.avd.Device;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.VideoUserInfoBean;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.view.message.chat.videosanti.SantiAvdCallbackManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiVideoManager;
import com.caldanor.playwork.widget.CenterImageSpan;

import java.util.ArrayList;

public class VideoSelectMemberFragment extends Fragment implements View.OnClickListener, AllMemberAdapter.MemeberListEventListener , SantiAvdCallbackManager.VideoStatusChangeListener {

    /**
     * Checked on confirm: more picks than this shows a toast and stops, while exactly 100 is still
     * allowed.
     */
    private static final int MAX_SELECT_MEMBER = 100;

    private View view;
    private RecyclerView showPersonRv;
    private RecyclerView memberRv;
    private AllMemberAdapter memberAdapter;
    private TextView startView;
    private EditText searchView;
    private PopupWindow popupWindow;
    private LinearLayout selAllLayout;
    /**
     * While this is non-empty, showMemberList drops incoming lists so the filtered view is not
     * replaced.
     */
    private CharSequence searchStr = "";

    private ImageView imageViewInviteAll;
    private View inviteAllView;
    /**
     * The list last passed to showMemberList; its items are cast to VideoUserInfoBean when
     * scanning for isAsked, and it is cleared on hide.
     */
    private ArrayList<UserInfoBean> allMembers;
    /**
     * Picks made in this session; onMemberSelect skips duplicates, and its size drives the confirm
     * button's count and enabled state.
     */
    private ArrayList<UserInfoBean> selectList;
    /**
     * Picks that were not yet chat members when confirming into a call on screen;
     * createVideoSuccess messages only these when the call is not new.
     */
    private ArrayList<UserInfoBean> askMember;
    private ArrayList<UserInfoBean> showList;
    private UserInfoBean curClickUser;
    /**
     * True only between onCreateView and the first onResume, so the first resume skips
     * resumeFromBack because initView has already requested members.
     */
    private boolean isCreate;

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Hides the select-all row while any search text is present, so select-all applies only to
        // the unfiltered list, then asks the adapter to filter.
        @Override
        public void afterTextChanged(Editable s) {
            searchStr = s.toString();
            if (StringUtils.isBlank(searchStr.toString())) {
                selAllLayout.setVisibility(View.VISIBLE);
            } else {
                selAllLayout.setVisibility(View.GONE);
            }
            AllMemberAdapter adapter = (AllMemberAdapter) memberRv.getAdapter();
            if (adapter != null) {
                adapter.findStr(searchStr);
            }
        }
    };

    private ImageView allSelImageView;
    /**
     * Becomes true once the fragment is shown again after being hidden, and is passed to the
     * adapter as its add mode.
     */
    private boolean isFromAdd = false;
    private boolean  isMeeting = false;
    /**
     * Select-all toggle state; any single removal in onMemberRemove resets it to false.
     */
    private boolean isAllSelected = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectList = new ArrayList<>();
        showList = new ArrayList<>();
        SantiAvdCallbackManager.getInstance().setVideoStatusChangeListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_fragment_select_member, container, false);
        isCreate = true;
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isCreate) {
            resumeFromBack();
        }
        isCreate = false;
        // The root view must hold focus for the key listener to receive BACK; on release, BACK
        // closes an open popup and is consumed, otherwise it passes on.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Member fetching stops whenever the fragment pauses; resumeFromBack starts it again on a
        // later resume.
        VideoStoresNew.getInstance().stopGetMember();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the shared callback manager so status events stop reaching this
        // destroyed fragment.
        SantiAvdCallbackManager.getInstance().setVideoStatusChangeListener(null);
        super.onDestroy();
    }

    private void initView(View view) {
        VideoStoresNew.getInstance().initChatingList();

        startView = view.findViewById(R.id.tv_start_video_chat);
        startView.setOnClickListener(this);
        view.findViewById(R.id.iv_left).setOnClickListener(this);

        searchView = view.findViewById(R.id.video_search_person_actv);
        selAllLayout = view.findViewById(R.id.ll_all_select);
        allSelImageView = view.findViewById(R.id.iv_all_sel);
        selAllLayout.setOnClickListener(this);
        searchView.addTextChangedListener(searchTextWatcher);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes key events with code 66 so the editor does not act on
                // them; any other action, or a null event, gets default handling.
                if (event != null && event.getKeyCode() == 66) {
                    return true;
                }
                return false;
            }
        });

        showPersonRv = view.findViewById(R.id.video_selected_member_show_rv);
        showPersonRv.setLayoutManager(new MemberLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Tapping a chip in the selected strip tells the member adapter to take that member out of
        // its selection.
        showPersonAdapter = new SelectPersonAdapter(showPersonRv);
        showPersonAdapter.setMemeberEventListener(new SelectPersonAdapter.MemeberEventListener() {
            @Override
            public void onMemberOnClick(UserInfoBean bean) {
                memberAdapter.updateRemoveView(bean);
            }
        });
        showPersonAdapter.setSelectList(new ArrayList<UserInfoBean>());
        showPersonRv.setAdapter(showPersonAdapter);

        memberRv = view.findViewById(R.id.video_group_member_lv);
        memberRv.setLayoutManager(new MemberLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        memberRv.setHasFixedSize(true);
        // When no fragment is tagged VideoChat, a full member fetch starts behind a progress
        // dialog; otherwise the store is asked for the chat members instead.
        if (getFragmentManager().findFragmentByTag("VideoChat") == null) {
            if(getActivity() instanceof VideoChatActivity) {
                ((VideoChatActivity) getActivity()).showProgressDialog();
            }
            VideoStoresNew.getInstance().startGetMember();
        } else {
            VideoStoresNew.getInstance().getChatMembers();
        }

        searchView.clearFocus();

        // The hint is two spaces plus the search text: the icon span covers index 0, and the gray
        // span covers the text length plus those two spaces.
        leaveMessageStr = new SpannableString("  " + getResources().getText(R.string.search));
        leaveMessageStr.setSpan(new ForegroundColorSpan(Color.GRAY), 0, getResources().getText(R.string.search).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable d2 = getResources().getDrawable(R.drawable.ic_min_search);
        d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
        CenterImageSpan span2 = new CenterImageSpan(d2);
        leaveMessageStr.setSpan(span2, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        searchView.setHint(leaveMessageStr);
        // The hint goes away while the box is focused and comes back on focus loss only if the box
        // is still blank.
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchView.setHint(null);
                } else {
                    if (StringUtils.isBlank(searchView.getText().toString())) {
                        searchView.setHint(leaveMessageStr);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                if (((VideoChatActivity)getActivity()).isVideoChatShow()) {
                    ((VideoChatActivity)getActivity()).hideSelectPersonView();
                    selectList.clear();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.tv_start_video_chat:
                // refreshStartView selects the confirm view only when at least one member is
                // picked, so a tap with no picks does nothing.
                if (v.isSelected()) {
                    if(selectList != null && selectList.size() > MAX_SELECT_MEMBER){
                        ToastUtils.show("每次最多可选择" + MAX_SELECT_MEMBER + "个人");
                        return;
                    }

                    ArrayList<UserInfoBean> members = VideoStoresNew.getInstance().getChatingMembers();

                    // Creating or inviting happens only when the video permissions are granted;
                    // the store bookkeeping below runs either way.
                    if (DeviceUtil.getPermission(getActivity(), 105, SantiVideoManager.SANTI_VIDEO_PERMISSIONS)) {
                        // With no call on screen a new call is created; otherwise only picks
                        // missing from the chat members are asked to join, and if every pick is
                        // already a member the panel just closes.
                        if (!((VideoChatActivity)getActivity()).isVideoChatShow()) {
                            VideoStoresNew.getInstance().createVideo();
                        } else {
                            askMember = new ArrayList<>();
                            for (UserInfoBean bean : selectList) {
                                if (!members.contains(bean)) {
                                    askMember.add(bean);
                                    ((VideoChatActivity)getActivity()).addNewMemeber(bean);
                                }
                            }
                            if (askMember.size() > 0) {
                                VideoStoresNew.getInstance().askJoinChat(askMember, false);
                            } else {
                                ((VideoChatActivity)getActivity()).hideSelectPersonView();
                            }
                        }
                    }
                    // Hands the picks to the store and appends each one missing from the list
                    // returned by getChatingMembers, e.g. members [A,B] with picks [B,C] gives
                    // [A,B,C].
                    VideoStoresNew.getInstance().setSelectMembers(selectList);
                    members = VideoStoresNew.getInstance().getChatingMembers();
                    for (UserInfoBean userInfoBean: selectList){
                        if (!members.contains(userInfoBean)){
                            members.add(userInfoBean);
                        }
                    }
                }
                break;
            case R.id.ll_all_select:
                // The new toggle state goes to the adapter; turning select-all off also empties
                // the strip at once.
                isAllSelected = !isAllSelected;
                memberAdapter.selectAllMembers(isAllSelected);
                allSelImageView.setImageResource(isAllSelected ? R.drawable.ic_video_default_check : R.drawable.ic_video_no_sel);
                if (!isAllSelected) {
                    showPersonAdapter.setSelectList(new ArrayList<>());
                }
                break;
            default:
                break;
        }
    }

    public void setIsMeeting(boolean isMeeting) {
        this.isMeeting = isMeeting;
    }

    @Override
    public void onAllSelMembers(ArrayList<UserInfoBean> selectList) {
        this.selectList.clear();
        this.selectList.addAll((ArrayList<UserInfoBean>) selectList.clone());
        ArrayList<UserInfoBean> list = new ArrayList<>();
        for (int i = 0; i < allMembers.size(); i++) {
            VideoUserInfoBean userInfoBean = (VideoUserInfoBean) allMembers.get(i);
            if (userInfoBean.isAsked) {
                list.add(userInfoBean);
            }
        }
        if (this.selectList != null) {
            if (list.size() > 0) {
                // A pick is appended only when the inner loop reaches the last index without a
                // match; the loop then goes on to the new entry, matches it and breaks.
                for (int i = 0; i < this.selectList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).equals(this.selectList.get(i))) {
                            break;
                        } else if (j == list.size() - 1) {
                            list.add(this.selectList.get(i));
                        }
                    }
                }
            } else {
                list.addAll((ArrayList<UserInfoBean>) this.selectList.clone());
            }
        }

        refreshStartView();

        // Takes out the first entry equal to the logged-in user so it does not show as a chip.
        list.remove(LoginKVUtil.getInstance().getCurrentUser());
        showList.clear();
        showList.addAll((ArrayList<UserInfoBean>) list.clone());
        showPersonAdapter.setSelectList(showList);
        showPersonAdapter.notifyDataSetChanged();
    }

    private void showMemberList(ArrayList<UserInfoBean> allMembers) {
        if (!TextUtils.isEmpty(searchStr)) {
            return;
        }
        if (memberAdapter == null) {
            memberAdapter = new AllMemberAdapter(memberRv, ((VideoChatActivity)getActivity()).getLoadFileManager(), VideoStoresNew.getInstance().isMeeting());
            memberAdapter.setMemberList(allMembers);
            this.allMembers = allMembers;
            memberAdapter.setListener(this);
            memberRv.setAdapter(memberAdapter);
        } else {
            memberAdapter.setMemberList(allMembers);
            this.allMembers = allMembers;
            memberAdapter.notifyDataSetChanged();
        }

        // Same merge as onAllSelMembers, driven by selectList: asked members first, then picks not
        // already among them.
        ArrayList<UserInfoBean> list = new ArrayList<>();
        for (int i = 0; i < allMembers.size(); i++) {
            VideoUserInfoBean userInfoBean = (VideoUserInfoBean) allMembers.get(i);
            if (userInfoBean.isAsked) {
                list.add(userInfoBean);
            }
        }
        if (selectList != null) {
            if (list.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    boolean isExist = false;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).equals(selectList.get(i))) {
                            isExist = true;
                            break;
                        } else if (j == list.size() - 1 && !isExist) {
                            list.add(selectList.get(i));
                        }
                    }
                }
            } else {
                list.addAll((ArrayList<UserInfoBean>) selectList.clone());
            }
        }

        // Drops the first entry equal to the logged-in user before the strip is refreshed.
        list.remove(LoginKVUtil.getInstance().getCurrentUser());
        showList.clear();
        showList.addAll(list);
        showPersonAdapter.setSelectList(showList);
        showPersonAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread: if the call already exists only a toast is shown, otherwise every
     * current pick is asked to join with the flag set to true.
     */
    public void createVideoChatRes(final boolean isExits) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isExits) {
                    ToastUtils.show("无法创建通话,通话已存在");
                } else {
                    VideoStoresNew.getInstance().askJoinChat(selectList, true);
                }
            }
        });
    }

    /**
     * Loading is dismissed before the activity check, and the list goes to showMemberList on the
     * UI thread; with no activity attached the list is dropped.
     */
    public void refershMemberList(final ArrayList<UserInfoBean> allMemberList) {
        if(getActivity() instanceof VideoChatActivity) {
            ((VideoChatActivity) getActivity()).dismissLoading();
        }
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.LbcDebug("new Thread runing ");
                showMemberList(allMemberList);
            }
        });
    }

    public void dismissDlg() {
        if(getActivity() instanceof VideoChatActivity) {
            ((VideoChatActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void onMemberSelect(UserInfoBean member) {
        // Repeated picks are ignored, and the member joins the strip only if it is not already
        // there, such as an already-asked member.
        if (selectList.contains(member)) {
            return;
        }
        if (!showList.contains(member)) {
            showList.add(member);
        }
        selectList.add(member);

        refreshStartView();

        showPersonAdapter.setSelectList(showList);
        if(showPersonRv.getAdapter() != null) {
            showPersonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any single removal clears the select-all state and its icon, because the full set is no
     * longer picked.
     */
    @Override
    public void onMemberRemove(UserInfoBean member) {
        selectList.remove(member);
        showList.remove(member);
        isAllSelected = false;
        allSelImageView.setImageResource(R.drawable.ic_video_no_sel);
        refreshStartView();

        if(showPersonRv.getAdapter() != null) {
            showPersonAdapter.setSelectList(showList);
            showPersonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again clears every pick and the strip, requests members again and
        // puts the adapter into add mode.
        if (!hidden){
            isAllSelected = false;
            allSelImageView.setImageResource(R.drawable.ic_video_no_sel);
            if(showList != null){
                showList.clear();
            }
            showPersonAdapter.setSelectList(new ArrayList<>());
            if(selectList != null){
                selectList.clear();
            }
            if(askMember != null){
                askMember.clear();
            }
            resumeFromBack();
            isFromAdd = true;
            if (memberAdapter != null) {
                memberAdapter.setIsAdd(isFromAdd);
            }
            showPersonAdapter.notifyDataSetChanged();
        }else{
            // On hide, fetching stops and every list and the search text are cleared so the next
            // show starts empty; emptying the text also lets showMemberList accept lists again.
            VideoStoresNew.getInstance().stopGetMember();
            if(selectList != null){
                selectList.clear();
            }
            if(allMembers != null){
                allMembers.clear();
            }
            if(showList != null){
                showList.clear();
            }
            if(askMember != null){
                askMember.clear();
            }
            searchView.setText("");
            if (memberAdapter != null) {
                memberAdapter.clearSelect();
            }
        }
    }

    private void refreshStartView() {
        // Confirm is selected and shows the count only with at least one pick, e.g. three picks
        // give the confirm label followed by (3).
        startView.setSelected(selectList != null && selectList.size() > 0);
        if(selectList != null && selectList.size() > 0) {
            startView.setText(getString(R.string.common_confirm) + "(" + selectList.size() + ")");
        } else {
            startView.setText(getString(R.string.common_confirm));
        }
    }

    private void resumeFromBack() {
        refreshStartView();

        // Restarts the full fetch when no VideoChat fragment exists, otherwise requests the call
        // info; the strip is made visible while a call is on screen.
        if (getFragmentManager().findFragmentByTag("VideoChat") == null) {
            VideoStoresNew.getInstance().startGetMember();
        } else {
            VideoStoresNew.getInstance().getVideoChatInfo(0, null);
        }

        if(((VideoChatActivity)getActivity()).isVideoChatShow()){
            showPersonRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In meeting mode only invites go out, to all picks; otherwise a new call messages every pick
     * and a join into an existing call messages only askMember. Both adapters are then marked
     * called, a new call starts sound playing if anyone was picked and shows the call view, and
     * the activity is told of the result.
     */
    public void createVideoSuccess(boolean isNewVideo) {
        if(isMeeting){
            VideoStoresNew.getInstance().sendInviteMessage(selectList);
        } else {
            if(isNewVideo) {
                VideoStoresNew.getInstance().sendInviteMessage(selectList);
                VideoStoresNew.getInstance().sendCreateVideoMessage(selectList);
            } else {
                VideoStoresNew.getInstance().sendInviteMessage(askMember);
                VideoStoresNew.getInstance().sendCreateVideoMessage(askMember);
            }
        }

        memberAdapter.called();
        showPersonAdapter.called();
        if(isNewVideo) {
            if(selectList.size() > 0) {
                ((VideoChatActivity) getActivity()).getFloatVideoService().startSoundPlaying();
            }
            ((VideoChatActivity) getActivity()).showVideoChatView();
        }

        ((VideoChatActivity) getActivity()).askJoinSuccess(isNewVideo, selectList);
    }

    @Override
    public void onMemberInviteRemove(UserInfoBean curClickUser) {

    }

    @Override
    public void onMemberClick(VideoUserInfoBean curClickUser, boolean isLongClick) {

    }

    SpannableString leaveMessageStr;

    /**
     * Adapter for the horizontal strip of chosen members; initView creates it before any member
     * list is requested.
     */
    SelectPersonAdapter showPersonAdapter;

    @Override
    public void onCameraStatusNotify(final Device.DeviceStatus status, final String participantID) {
        if (memberAdapter != null) {
            VideoStoresNew.getInstance().getCameraMap().put(participantID, status);
            memberRv.setAdapter(memberAdapter);
        }
    }

    @Override
    public void onMicrophoneStatusNotify(final Device.DeviceStatus status, final String participantID) {
        if (memberAdapter != null) {
            VideoStoresNew.getInstance().getVoiceMap().put(participantID, status);
            memberRv.setAdapter(memberAdapter);
        }
    }
}
