package com.caldanor.playwork.weiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.Routes;
import com.caldanor.playwork.utils.db.bean.MailDetail;
import com.caldanor.playwork.weiyou.mail.WeiYouMailDetailActivity;
import com.caldanor.playwork.weiyou.mail.WeiYouMainActivity;
import com.caldanor.playwork.weiyou.mail.WeiYouWriteMailActivity;
import com.caldanor.playwork.weiyou.utils.MailUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mailbox with an Exchange account against the stand-in's Exchange web service: the account is
 * checked, the inbox fetched (TrustAllExchangeService), a mail read, and a mail sent through
 * ExchangeClient reaches the addressee's inbox there.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeMailTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void setUp() throws Exception {
        Routes.init(RuntimeEnvironment.getApplication());
        MailBoxTest.forgetMailDatabase();
    }

    private static String ewsHost() {
        Matcher m = Pattern.compile("exchange ews https://(127\\.0\\.0\\.1:\\d+)/").matcher(StandInServer.log());
        assertTrue(m.find());
        return m.group(1);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static WeiYouMainActivity addAccount(String address, String user, String password, String host) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/WeiYouMainActivity").withInt("mail_mode_key", 1).navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        WeiYouMainActivity box = Robolectric.buildActivity(WeiYouMainActivity.class, started).setup().get();
        type(box, R.id.et_mail_address, address);
        type(box, R.id.et_mail_account, user);
        type(box, R.id.et_mail_password, password);
        box.findViewById(R.id.rb_mail_exchange).performClick();
        type(box, R.id.et_mail_incoming_host, host);
        box.findViewById(R.id.bt_mail_save_account).performClick();
        return box;
    }

    @Test
    public void exchangeAccountReceivesReadsAndSends() {
        WeiYouMainActivity box = addAccount("zhangwei@ews.school.example", "zhangwei", "Ews#2024", ewsHost());
        ListView list = box.findViewById(R.id.lv_mail_list);
        StandInServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 60_000);
        assertEquals("Budget review", ((MailDetail) list.getAdapter().getItem(0)).getSubject());

        shadowOf(list).performItemClick(0);
        WeiYouMailDetailActivity detail = Robolectric.buildActivity(WeiYouMailDetailActivity.class,
                shadowOf(box).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.tv_mail_detail_from)).getText().toString().contains("lina@ews.school.example"));

        box.findViewById(R.id.tv_mail_write).performClick();
        WeiYouWriteMailActivity write = Robolectric.buildActivity(WeiYouWriteMailActivity.class,
                shadowOf(box).getNextStartedActivity()).setup().get();
        type(write, R.id.et_mail_to, "lina@ews.school.example");
        type(write, R.id.et_mail_subject, "Re: Budget review");
        type(write, R.id.et_mail_content, "I will be there.");
        write.findViewById(R.id.tv_mail_send).performClick();
        StandInServer.waitFor(write::isFinishing, 60_000);

        // the account is taken off the phone; Li Na's inbox on the Exchange server now holds the mail
        box.findViewById(R.id.tv_mail_delete_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> box.findViewById(R.id.sv_mail_account).getVisibility() == View.VISIBLE, 60_000);
        assertEquals(null, MailUtil.getAccount(box, 1));
        WeiYouMainActivity hers = addAccount("lina@ews.school.example", "lina", "Lina#Ews", ewsHost());
        ListView herList = hers.findViewById(R.id.lv_mail_list);
        StandInServer.waitFor(() -> herList.getAdapter().getCount() == 1, 60_000);
        assertEquals("Re: Budget review", ((MailDetail) herList.getAdapter().getItem(0)).getSubject());
    }

    @Test
    public void aWrongExchangePasswordKeepsNoAccount() {
        WeiYouMainActivity box = addAccount("zhangwei@ews.school.example", "zhangwei", "wrong", ewsHost());
        StandInServer.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.mail_account_failed)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 60_000);
        assertEquals(null, MailUtil.getAccount(box, 1));
    }

    @Test
    public void aServerWhoseCertificateNamesAnotherHostKeepsNoAccount() {
        // 127.1 reaches the same server, but its certificate names only 127.0.0.1 and localhost
        WeiYouMainActivity box = addAccount("zhangwei@ews.school.example", "zhangwei", "Ews#2024",
                ewsHost().replace("127.0.0.1", "127.1"));
        StandInServer.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.mail_account_failed)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 60_000);
        assertEquals(null, MailUtil.getAccount(box, 1));
    }
}
