/*
 * Pairs a presenter that posts a comment for a room with a view that receives the outcome as a
 * success flag plus response text or an error message.
 */
package com.caldanor.playwork.livevideo.livecomment.presenter;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;

public interface CommentContract {


    interface CommentPresenter extends BasePresenter<CommentView> {


        void sendCommentToServer(String roomId, String comment);
    }


    interface CommentView extends BaseView<CommentPresenter> {

        void onSendCommentResult(boolean isSuccess, String result);

    }
}
