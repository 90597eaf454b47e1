/*
 * Operations the comment view exposes to its manager: room ID, the presenter, a back-press
 * listener, and appending a batch of received comments.
 */
package com.caldanor.playwork.livevideo.livecomment;

import com.caldanor.playwork.livevideo.livecomment.presenter.CommentContract;
import com.caldanor.playwork.livevideo.model.BaseComment;

import java.util.List;

public interface ICommentController {
    public void setRoomId(String roomId);
    public void appendCommentData(List<BaseComment> data);
    public void setBackPressLitener(BackPressListener backPressLitener);
    public void setCommentPresenterImpl(CommentContract.CommentPresenter commentPresenter);


}
