package com.caldanor.playwork.weiyou.center;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.model.message.SmallMailBean;

import java.util.ArrayList;

/**
 * Forwards each request to the model after showing loading. Each result dismisses loading before
 * reaching the view.
 */
public class WeiYouCenterPresenter extends BasePresenter<WeiYouContract.View>
        implements WeiYouContract.Presenter {

    private WeiYouCenterModel weiYouCenterModel;

    public WeiYouCenterPresenter() {
        // The model keeps a back-reference to this presenter for its results.
        weiYouCenterModel = new WeiYouCenterModel(this);
    }

    /**
     * 我的微邮列表
     *
     * @param userId
     * @param type
     * @param orgPath
     * @param page
     * @param size
     * @param requestType
     * @param isLoadMore
     */
    @Override
    public void getWeiYouCenterList(String userId, String type, String orgPath, String page, String size, int requestType, boolean isLoadMore) {
        // mView is used without a null check, so a view must be attached before any request.
        mView.showLoading();
        weiYouCenterModel.getWeiYouCenterList(userId, type, orgPath, page, size, requestType, isLoadMore);
    }

    /**
     * 我的微邮列表详情
     *
     * @param userId
     * @param type
     * @param orgPath
     * @param groupId
     * @param page
     * @param size
     * @param lastId
     * @param requestType
     * @param isLoadMore
     */
    @Override
    public void getWeiYouCenterListById(String userId, String type, String orgPath, String groupId,
                                        String page, String size, String lastId, int requestType, boolean isLoadMore) {
        mView.showLoading();
        // groupId is passed on as the model's taskId argument.
        weiYouCenterModel.getWeiYouCenterListById(userId, type, orgPath, groupId, page, size, lastId, requestType, isLoadMore);

    }

    /**
     * 搜索我的微邮
     *
     * @param userId
     * @param type
     * @param orgPath
     * @param content
     * @param page
     * @param size
     * @param requestType
     * @param isLoadMore
     */
    @Override
    public void searchWeiYouCenterList(String userId, String type, String orgPath, String content, String page, String size, int requestType, boolean isLoadMore) {
        mView.showLoading();
        weiYouCenterModel.searchWeiYouCenterList(userId, type, orgPath, content, page, size, requestType, isLoadMore);
    }

    @Override
    public void sendWeiYouCenterRead(String userId, String type, String orgPath, String taskId, int requestType, boolean isLoadMore) {
        mView.showLoading();
        weiYouCenterModel.sendWeiYouCenterRead(userId, type, orgPath, taskId, requestType, isLoadMore);
    }

    @Override
    public void showWeiYouCenterList(ArrayList<SmallMailBean> smallMailBeanArrayList, int requestType, boolean isLoadMore) {
        // Loading is turned off before the view receives the list, including an empty one.
        mView.dismissLoading();
        mView.showSmallMailBeanList(smallMailBeanArrayList, requestType, isLoadMore);
    }

    @Override
    public void showAllSmallMailBeanRead() {
        mView.dismissLoading();
        mView.showAllSmallMailBeanRead();
    }


}
