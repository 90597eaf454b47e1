/*
 * Backs a list of recently invited members using a TeamRecentFriendModel as its store. initView
 * and delMember both reload the full list from the model, tell the attached view whether to show
 * its empty state, and then pass the list on. copyValue puts a member's phone number on the system
 * clipboard.
 */
package com.caldanor.playwork.view.profile.team.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.contract.TeamRecentFriendContract;
import com.caldanor.playwork.view.profile.team.model.RecentInviteMember;
import com.caldanor.playwork.view.profile.team.model.TeamRecentFriendModel;

import java.util.List;

public class TeamRecentFriendPresenter extends BasePresenter<TeamRecentFriendContract.View> implements TeamRecentFriendContract.Presenter {
    /**
     * Created in the constructor and kept for the presenter's life; every read and delete goes
     * through it.
     */
    TeamRecentFriendModel model;
    /**
     * Used only to reach the clipboard service in copyValue.
     */
    Context context;

    public TeamRecentFriendPresenter(Context context) {
        this.context = context;
        model = new TeamRecentFriendModel();
    }

    /**
     * Any exception while getting the clipboard, reading the number or setting the clip is caught
     * and only logged, so the success toast appears only after the copy completed.
     */
    @Override
    public void copyValue(RecentInviteMember recentInviteMember) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", recentInviteMember.getPhoneNum());
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(R.string.team_copy_success);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {
        List<RecentInviteMember> recentInviteMemberList = model.getRecentInviteMemberFromDb();
        // An empty list switches the view to its default state; the list is still handed over
        // afterwards, even when empty.
        mView.isShowDefaultView(recentInviteMemberList.size() == 0);
        mView.upDateListView(recentInviteMemberList);
    }

    @Override
    public void delMember(RecentInviteMember recentInviteMember) {
        model.delInviteMember(recentInviteMember);
        // The list is read again from the store rather than edited in place, so the view shows
        // what the store holds after the delete.
        List<RecentInviteMember> recentInviteMemberList = model.getRecentInviteMemberFromDb();
        mView.isShowDefaultView(recentInviteMemberList.size() == 0);
        mView.upDateListView(recentInviteMemberList);
    }
}
