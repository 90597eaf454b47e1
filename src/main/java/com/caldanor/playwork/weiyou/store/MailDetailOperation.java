/*
 * Declares callbacks a mail detail screen implements to show a mail's HTML content and
 * attachments, confirm where a download goes and manage its views.
 */
package com.caldanor.playwork.weiyou.store;

import com.caldanor.playwork.utils.db.bean.MailAttachment;
import com.caldanor.playwork.utils.db.bean.MailDetail;

import java.util.List;

/**
 * @description 邮件详情界面操作接口
 */
public interface MailDetailOperation {
    /**
     * 将邮件内容渲染到 WebView
     */
    void loadMailContentInWebView(String htmlContent, String attachmentCount);

    /**
     * 渲染邮件附件列表
     */
    void renderAttachmentList(List<MailAttachment> attachmentNames);

    /**
     * 显示下载位置确认框
     */
    void showDownloadComfirmDialog(MailDetail mailDetail);

    void renderCurrentView(MailDetail mailDetail);

    void addViewToViewList();

}
