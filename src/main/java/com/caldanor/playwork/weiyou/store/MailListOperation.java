/*
 * Declares callbacks a mail list screen implements to redraw the list or one item, set pull
 * behaviour and show download state.
 */
package com.caldanor.playwork.weiyou.store;

/**
 * @description 邮件列表界面操作接口
 */
public interface MailListOperation {
    void renderMailListView();

    void refreshMailItem(int position);

    void setListViewPullWay();

    void showDownloadInfo(int dataId, int progress);

    void showDownloadInfo(String path, boolean show);
}
