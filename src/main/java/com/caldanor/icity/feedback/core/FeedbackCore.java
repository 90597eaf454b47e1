/*
 * Holds the feedback module's endpoint addresses. Five fixed upload and user-center addresses are
 * fields wrapped by ServerHost.of, and the assistant service paths are built on demand from the
 * app-center host. One shared instance is created lazily, and callers read addresses from it.
 */
package com.caldanor.icity.feedback.core;

import com.caldanor.icity.ib.config.AppConfig;

/**
 * @Description:用于保存Feedback各模块的接口地址
 */
public class FeedbackCore {

    public String FEEDBACK_UPLOAD_PHOTOS = com.caldanor.icity.ib.config.ServerHost.of("https://upload.files.example/ufileservice/ufile/uploadUFileForIcity");

    public String INFORMATION_UPLOAD = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/operation/requestNote/picFeedBack");//12345信息上报

    public String FEED_BACK = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/operation/feedBack/feedBack");//用户反馈

    public String VERIFY_PASSWORD = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/usercenter/user/checkPwdForLogout");//校验用户名与密码

    public String CHECK_TOKEN = com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.10:32006/usercenter/access/checkToken.v.2.0");//校验Token,v2.0


    /**
     * volatile so that a thread seeing a non-null reference also sees a fully built instance under
     * the double-checked locking below.
     */
    private static volatile FeedbackCore instance;

    public static FeedbackCore getInstance() {
        if (instance == null) {
            synchronized (FeedbackCore.class) {
                if (instance == null) {
                    instance = new FeedbackCore();
                }
            }
        }
        return instance;
    }

    /**
     * The host value is joined with no separator, so it must end with a slash; each getter below
     * appends one path segment to this base, which is read fresh on every call.
     */
    public String getBaseUrl() {
        return AppConfig.getInstance().APP_CENTER_HOST + "aiassistant/customerServiceCenter";
    }

    public String getFeedbackHistoryUrl() {
        return getBaseUrl() + "/getFeedbackHistory";
    }

    public String getFeedbackAddUrl() {
        return getBaseUrl() + "/addFeedback";
    }

    public String getFeedbackAppendUrl() {
        return getBaseUrl() + "/appendFeedback";
    }

    public String getFeedbackDetailUrl() {
        return getBaseUrl() + "/getFeedbackDetail";
    }

    public String getAskQuestionUrl() {
        return getBaseUrl() + "/askQuestion";
    }

    public String getTuCaoQuestionUrl() {
        return getBaseUrl() + "/saveUnsatisfyQuestion";
    }

    public String getJiNanWelcomeUrl() {
        return getBaseUrl() + "/getIndexInfo";
    }
}
