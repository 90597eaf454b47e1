package com.caldanor.playwork.livevideo.livecomment.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.livevideo.livecomment.BackPressListener;
import com.caldanor.playwork.livevideo.livecomment.ICommentController;
import com.caldanor.playwork.livevideo.livecomment.adapter.LiveCommentAdapter;
import com.caldanor.playwork.livevideo.livecomment.presenter.CommentContract;
import com.caldanor.playwork.livevideo.model.BaseComment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment layer over a live stream: the room's comments scroll in a list, and the input sends
 * one to the comment service for the room. The manager that opens it feeds it the comments that
 * arrive over MQTT.
 */
public class LiveBottomDialog extends Dialog implements ICommentController {

    private final LiveCommentAdapter adapter;
    private final EditText etComment;
    private String roomId;
    private BackPressListener backPressListener;
    private CommentContract.CommentPresenter commentPresenter;

    public LiveBottomDialog(Context context) {
        super(context);
        setContentView(R.layout.live_dialog_comment);
        RecyclerView rvComment = findViewById(R.id.rv_live_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(context));
        // the adapter reports its back-press state to whichever listener is set later
        adapter = new LiveCommentAdapter(context, rvComment, new ArrayList<BaseComment>(), backPress -> {
            if (backPressListener != null) {
                backPressListener.setBackPressStatus(backPress);
            }
        });
        rvComment.setAdapter(adapter);
        etComment = findViewById(R.id.et_live_comment);
        findViewById(R.id.tv_send_comment).setOnClickListener(v -> sendComment());
    }

    private void sendComment() {
        String comment = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment) || commentPresenter == null) {
            return;
        }
        commentPresenter.sendCommentToServer(roomId, comment);
        etComment.setText("");
    }

    @Override
    public void onBackPressed() {
        // the dialog cannot be cancelled: the back key leaves the stream's screen
        Activity owner = getOwnerActivity();
        if (owner != null) {
            owner.onBackPressed();
        }
    }

    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void appendCommentData(List<BaseComment> data) {
        adapter.appendData(data);
    }

    @Override
    public void setBackPressLitener(BackPressListener backPressLitener) {
        this.backPressListener = backPressLitener;
    }

    @Override
    public void setCommentPresenterImpl(CommentContract.CommentPresenter commentPresenter) {
        this.commentPresenter = commentPresenter;
    }
}
