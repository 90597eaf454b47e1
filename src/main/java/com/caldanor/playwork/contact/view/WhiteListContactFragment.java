/*
 * Shows one of two user lists, chosen by the "position" argument. Position 1 (I_ALLOW) asks the
 * presenter for getIAgreeWhiteList, and position 0 (ALLOWED_ME) asks for getPassiveWhiteList. The
 * presenter replies through updateView, which replaces the adapter's users. Only with position 1
 * are the delete bar and per-row check boxes shown. Delete sends the checked users to
 * delIAgreeWhiteList, and its reply reaches delUserUpdateView, which drops those users and clears
 * the selection. Refresh and load-more are disabled, so the list loads once when the view is
 * created.
 */
package com.caldanor.playwork.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.mvp.BaseMvpFragment;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.contract.ContactContract;
import com.caldanor.playwork.contact.presenter.ContactPresenter;
import com.caldanor.playwork.contact.ui.UserInfoActivity;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.view.profile.model.WhiteUserBean;
import com.caldanor.playwork.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class WhiteListContactFragment extends BaseMvpFragment<ContactPresenter> implements ContactContract.ContactView, MySwipeRefreshLayout.OnLoadListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Values of the "position" argument that select which list getContactByType loads.
     */
    public static int I_ALLOW = 1;
    public static int ALLOWED_ME = 0;

    @BindView(R.id.rv_contact_list)
    RecyclerView contactList;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_operation)
    RelativeLayout operationLayout;
    @BindView(R.id.ll_delete)
    LinearLayout delLayout;


    private View mRootView;
    WhiteListAdapter mWhiteListAdapter;
    /**
     * Read from the arguments in onCreateView. Besides the list choice, it decides whether the
     * delete bar and the check boxes are visible.
     */
    private int mPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_whilte_list_contact, null);
        ButterKnife.bind(this, mRootView);
        // Without a "position" argument the default is 0, which loads the getPassiveWhiteList
        // list.
        mPosition = getArguments().getInt("position", 0);
        // The presenter is created and attached before getContactByType, because that call goes
        // straight into it.
        mPresenter = new ContactPresenter();
        mPresenter.attachView(this);
        refreshLayout.setOnLoadListener(this);
        contactList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mWhiteListAdapter = new WhiteListAdapter();
        contactList.setAdapter(mWhiteListAdapter);
        //根据传入的position，读取不同的白名单列表
        getContactByType(mPosition);
        // With load-more, refreshing and the swipe gesture all turned off, the empty onLoadMore
        // and onRefresh are never needed.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        // Compares against 1, the same value as I_ALLOW, so only that list gets the delete bar.
        operationLayout.setVisibility(mPosition != 1 ? View.GONE : View.VISIBLE);
        return mRootView;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @OnClick({R.id.ll_delete})
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.ll_delete == id) {
            // Nothing is removed locally here. The list changes only when the presenter answers
            // through delUserUpdateView.
            if(mWhiteListAdapter.getCheckedUsers() != null && mWhiteListAdapter.getCheckedUsers().size() > 0){
                mPresenter.delIAgreeWhiteList(mWhiteListAdapter.getCheckedUsers());
            }else {
                ToastUtils.show("没有选择删除人员");
            }
        }
    }

    @Override
    public void updateView(ArrayList<WhiteUserBean> data) {
        mWhiteListAdapter.setUsers(data);
        mWhiteListAdapter.notifyDataSetChanged();
    }

    @Override
    public void delUserUpdateView(ArrayList<WhiteUserBean> data) {
        // removeAll matches entries by WhiteUserBean equality. The checked set is then cleared so
        // that deleted users do not stay selected.
        mWhiteListAdapter.removeUsers(data);
        mWhiteListAdapter.clearCheckedUsers();
        mWhiteListAdapter.notifyDataSetChanged();

    }

    private void getContactByType(int position) {
        // With no network, a toast is shown and no request is made, so the list stays empty.
        if (NetWorkUtils.isNetWorkAvailable(BaseApplication.getInstance())) {
            if (position == I_ALLOW) {
                mPresenter.getIAgreeWhiteList();
            } else if (position == ALLOWED_ME) {
                mPresenter.getPassiveWhiteList();
            }
        } else {
            ToastUtils.show(R.string.network_exception);
        }
    }

    public class WhiteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<WhiteUserBean> users = new ArrayList<>();
        /**
         * Selection lives in the adapter rather than in the rows. Each bind checks it with
         * contains, so recycled rows show the right icon.
         */
        ArrayList<WhiteUserBean> mCheckedUser = new ArrayList<>();

        /**
         * Switches the adapter to the given list. Callers must notify the adapter afterwards, as
         * updateView does.
         */
        public void setUsers(ArrayList<WhiteUserBean> users) {
            this.users.clear();
            this.users = users;
        }

        public ArrayList<WhiteUserBean> getCheckedUsers(){return mCheckedUser;}

        public void clearCheckedUsers(){ mCheckedUser.clear();}

        public void removeUsers(ArrayList<WhiteUserBean> users){
            this.users.removeAll(users);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates with attachToRoot false so that RecyclerView can attach the row itself.
            return new UserInfoHolder(LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.contact_white_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof UserInfoHolder) {
                UserInfoHolder userInfoHolder = (UserInfoHolder) viewHolder;
                userInfoHolder.name.setText(users.get(i).name);
                AvatarUtil.getUserAvatar(BaseApplication.getInstance(), users.get(i).intoUserInfoBean(), userInfoHolder.avater);
                userInfoHolder.checkImage.setImageResource(mCheckedUser.contains(users.get(i)) ? R.drawable.contact_item_select : R.drawable.contact_item_normal);
                userInfoHolder.checkImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the user's membership in the checked list and updates the icon
                        // directly, without notifying the adapter.
                        if(mCheckedUser.contains(users.get(i))){
                            mCheckedUser.remove(users.get(i));
                            userInfoHolder.checkImage.setImageResource(R.drawable.contact_item_normal);
                        }else{
                            mCheckedUser.add(users.get(i));
                            userInfoHolder.checkImage.setImageResource(R.drawable.contact_item_select);
                        }

                    }
                });
                userInfoHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        // Converts the row's WhiteUserBean to a UserInfoBean, the extra
                        // UserInfoActivity reads.
                        intent.putExtra("userInfoBean", users.get(i).intoUserInfoBean());
                        startActivity(intent);
                    }
                });
                // Check boxes are hidden when mPosition is 0, so that list cannot be selected or
                // deleted from.
                userInfoHolder.checkImage.setVisibility(mPosition == 0 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class UserInfoHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private ImageView avater;
            private TextView name;
            private ImageView checkImage;

            public UserInfoHolder(@NonNull View itemView) {
                super(itemView);
                rootView = itemView;
                avater = (ImageView) itemView.findViewById(R.id.iv_avatar);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                checkImage = (ImageView) itemView.findViewById(R.id.iv_check);
            }
        }
    }
}
