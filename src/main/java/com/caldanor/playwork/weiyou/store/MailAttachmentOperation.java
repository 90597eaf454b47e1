package com.caldanor.playwork.weiyou.store;

/**
 * @description 邮件附件界面操作接口,目前没有可操作内容
 */
public interface MailAttachmentOperation {
}
