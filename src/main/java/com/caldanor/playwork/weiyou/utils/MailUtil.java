package com.caldanor.playwork.weiyou.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.RouteHelper;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.db.bean.MailAccount;
import com.caldanor.playwork.utils.db.dao.DaoMaster;
import com.caldanor.playwork.utils.db.dao.DaoSession;
import com.caldanor.playwork.utils.db.dao.MailAccountDao;

/**
 * @description 邮件工具类: the mailbox's database and the jump to the mail editor
 */
public class MailUtil {

    /** 0 e-mail, 1 official mail (the mailbox's extra, as its callers pass it) */
    public static final String MAIL_MODE_KEY = "mail_mode_key";
    /** recipient address and name the mailbox opens its editor with */
    public static final String MAIL_TO_KEY = "mail_to";
    public static final String MAIL_TO_NAME_KEY = "mail_to_name";

    private static final String DB_NAME = "weiyou_mail.db";
    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /**
     * The enabled account of a mailbox mode, or null when none is set up.
     */
    public static MailAccount getAccount(Context context, int mailMode) {
        return getDaoSession(context).getMailAccountDao().queryBuilder()
                .where(MailAccountDao.Properties.MailMode.eq(mailMode), MailAccountDao.Properties.Enabled.eq(true))
                .limit(1).unique();
    }

    /**
     * 写邮件给 email: opens the mailbox's editor addressed to it; without an e-mail account the
     * mailbox opens on adding one first (and then writes to the same address).
     */
    public static void checkAndJumpWriteMail(Activity activity, String email, String name) {
        if (getAccount(activity, 0) == null) {
            ToastUtils.show(R.string.mail_add_account_first);
        }
        ARouter.getInstance().build(RouteHelper.WEIYOU_MAIN_ACTIVITY)
                .withInt(MAIL_MODE_KEY, 0)
                .withString(MAIL_TO_KEY, email)
                .withString(MAIL_TO_NAME_KEY, name)
                .navigation(activity);
    }
}
