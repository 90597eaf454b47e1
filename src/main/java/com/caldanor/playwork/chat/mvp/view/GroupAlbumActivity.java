/*
 * Shows a group conversation's images as a vertical list grouped by day, and opens a full-screen
 * viewer when one is tapped. onCreate binds the views, attaches a new GroupAlbumPresenter, hands
 * it the launch intent and asks it for the image list. The list arrives through showGroupImages, a
 * GroupAlbum.View callback, which regroups the messages with GroupUtils and ImageGroupByDate and
 * installs a new GroupAlbumAdapter. A tap starts ImageViewActivity with request code 11. If the
 * viewer answers with a closeActivity2Chat flag, that flag is passed on to this activity's own
 * caller before it finishes.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.GroupUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.adapter.GroupAlbumAdapter;
import com.caldanor.playwork.chat.mvp.contract.GroupAlbum;
import com.caldanor.playwork.chat.mvp.presenter.GroupAlbumPresenter;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.utils.ImageGroupByDate;
import com.caldanor.playwork.view.common.viewimage.ImageViewActivity;

import java.util.List;
import java.util.Map;

public class GroupAlbumActivity extends BaseMvpActivity<GroupAlbumPresenter> implements GroupAlbum.View {
    public static final String GROUP_ID = "group_id";
    public static final String SEARCH_USER_ID = "search_user_id";
    public static final String TASK_ID = "task_id";
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.rl_no_channel_album)
    RelativeLayout noChannelAlbumLayout;

    @BindView(R.id.recycler_view_album)
    RecyclerView albumRecyclerView;

    private GroupAlbumAdapter groupAlbumAdapter;

    /**
     * Starts as an empty map, so it is not null before the first result arrives; showGroupImages
     * replaces it with whatever the grouping returns.
     */
    private Map<String, List<MessageBean>> messageGroupByDayMap = new ArrayMap<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_group_album);
        // Must follow setContentView, because the bindings look up views in the inflated layout.
        ButterKnife.bind(this);
        mPresenter = new GroupAlbumPresenter();
        // The view is attached before the presenter is asked for anything, so a result it reports
        // can reach showGroupImages.
        mPresenter.attachView(this);
        mPresenter.getConversationId(getIntent());
        mPresenter.getSearchUserId(getIntent());
        mPresenter.getShowImageUrlList(false);

        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showGroupImages(List<MessageBean> messageBeanList) {
        // Each call builds a new map from String keys to the messages under each key, and then a
        // new adapter, rather than updating the previous ones.
        messageGroupByDayMap = GroupUtils.group(messageBeanList, new ImageGroupByDate(this));
        LogUtils.d("bugcode", "showGroupImages: "  + messageGroupByDayMap);

        // Only a null grouping result shows the empty-album layout; an empty non-null map still
        // goes to the adapter and leaves the list visible.
        if (messageGroupByDayMap != null) {
            groupAlbumAdapter = new GroupAlbumAdapter(this, messageGroupByDayMap);
            groupAlbumAdapter.setOnGroupAlbumClickListener(new OnGroupAlbumClickListener() {
                @Override
                public void onGroupAlbumClick(View view, String localImage, String imagePath, MessageBean messageBean) {
                    Intent intent = new Intent(GroupAlbumActivity.this, ImageViewActivity.class);
                    // The group id is obtained again by passing this activity's launch intent to
                    // the presenter.
                    intent.putExtra("groupId", mPresenter.getConversationId(getIntent()));
                    intent.putExtra("imagePath", localImage);
                    intent.putExtra("imageOriginUrl", imagePath);
                    intent.putExtra("image_info", messageBean.imgSrc);
                    LogUtils.YfcDebug("imagePath:" + localImage);
                    // Request code 11 is the value onActivityResult checks for.
                    startActivityForResult(intent, 11);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            albumRecyclerView.setLayoutManager(layoutManager);
            albumRecyclerView.setAdapter(groupAlbumAdapter);
            groupAlbumAdapter.notifyDataSetChanged();
        } else {
            noChannelAlbumLayout.setVisibility(View.VISIBLE);
            albumRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK answers to the viewer request (code 11) are acted on; every other result
        // is ignored.
        if (resultCode == RESULT_OK && requestCode == 11) {
            if (data.hasExtra("closeActivity2Chat")) {
                // Forwards the close flag to the screen that launched this one and then finishes,
                // so the request keeps moving back up the chain of screens.
                setResult(RESULT_OK, new Intent().putExtra("closeActivity2Chat", true));
                finish();
            }
        }
    }

    @Override
    public void activityFinish() {
        finish();
    }

    /**
     * The adapter reports a tapped image through this callback. localImage is sent to the viewer
     * as its imagePath extra and imagePath as its imageOriginUrl extra.
     */
    public interface  OnGroupAlbumClickListener {
        void onGroupAlbumClick(View view, String localImage, String imagePath, MessageBean messageBean);
    }
}
