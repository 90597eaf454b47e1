package com.caldanor.playwork.model.timeline;

import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.model.message.MessageBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A message not yet read in its chat (local table UnReadMessageBean): which chat, who sent it
 * last and what it said.
 */
@Table(name = "UnReadMessageBean")
public class UnReadMessageBean {
    @Column(name = "_id", isId = true, autoGen = true)
    public int dbId;

    @Column(name = "messageId")
    public String messageId = "";

    @Column(name = "groupId")
    public String groupId = "";

    @Column(name = "taskId")
    public String taskId = "";

    @Column(name = "subject")
    public String subject = "";

    @Column(name = "content")
    public String content = "";

    @Column(name = "sendTime")
    public long sendTime;

    @Column(name = "lastMsgSenderId")
    public String lastMsgSenderId = "";

    @Column(name = "lastMsgSender")
    public String lastMsgSender = "";

    @Column(name = "appId")
    public String appId = "";

    public UnReadMessageBean() {
    }

    public UnReadMessageBean(MessageBean bean) {
        messageId = bean.id;
        groupId = bean.groupId;
        taskId = bean.taskId;
        subject = bean.subject;
        content = bean.content;
        sendTime = bean.sendTime;
        appId = bean.appId;
        if (bean.sendMessageUser != null) {
            lastMsgSenderId = bean.sendMessageUser.id;
            lastMsgSender = bean.sendMessageUser.name;
        }
    }

    /**
     * The stored unread messages of one chat; none when there are none or the table is missing.
     */
    public static ArrayList<UnReadMessageBean> getUnReadMessageBeanListByGroupId(String groupId) {
        ArrayList<UnReadMessageBean> list = new ArrayList<>();
        try {
            List<UnReadMessageBean> found = DbCacheUtils.getDb().selector(UnReadMessageBean.class)
                    .where("groupId", "=", groupId).findAll();
            if (found != null) {
                list.addAll(found);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
