package com.caldanor.playwork.weiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.caldanor.playwork.utils.db.bean.MailTask;
import com.caldanor.playwork.weiyou.mail.WeiYouMailDetailActivity;
import com.caldanor.playwork.weiyou.mail.WeiYouMainActivity;
import com.caldanor.playwork.weiyou.mail.WeiYouWriteMailActivity;
import com.caldanor.playwork.weiyou.store.MailStores;
import com.caldanor.playwork.weiyou.utils.MailUtil;
import com.caldanor.playwork.weiyou.utils.POP3Helper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mailbox (/app/WeiYouMainActivity) against a POP3/SMTP server on this machine
 * (GreenMail): the account is checked and kept, the inbox fetched into the mail database, a mail
 * opened with its attachment saved, a mail written and sent through a send task; the jump of
 * MailUtil from a contact; a wrong password and a send that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MailBoxTest {
    private GreenMail greenMail;
    private ServerSetup smtp;

    @Before
    public void startMailServer() throws Exception {
        greenMail = new GreenMail(ServerSetup.dynamicPort(new ServerSetup[]{
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_POP3)}));
        greenMail.start();
        greenMail.setUser("me@mail.test", "me", "secret");
        smtp = new ServerSetup(greenMail.getSmtp().getPort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
        Routes.init(RuntimeEnvironment.getApplication());
        forgetMailDatabase();
    }

    /**
     * The mail database, store and POP3 connections are kept statically; each test has a new app,
     * files and mail server.
     */
    static void forgetMailDatabase() throws Exception {
        for (String[] field : new String[][]{{MailUtil.class.getName(), "daoSession"},
                {MailStores.class.getName(), "mailStores"}, {POP3Helper.class.getName(), "pop3Helper"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void stopMailServer() {
        greenMail.stop();
    }

    private WeiYouMainActivity openMailbox(String to, String toName) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (to == null) {
            ARouter.getInstance().build("/app/WeiYouMainActivity").withInt("mail_mode_key", 0).navigation(from);
        } else {
            MailUtil.checkAndJumpWriteMail(from, to, toName);
        }
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WeiYouMainActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WeiYouMainActivity.class, started).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void addAccount(WeiYouMainActivity box, String password) {
        assertEquals(View.VISIBLE, box.findViewById(R.id.sv_mail_account).getVisibility());
        type(box, R.id.et_mail_address, "me@mail.test");
        type(box, R.id.et_mail_account, "me");
        type(box, R.id.et_mail_password, password);
        type(box, R.id.et_mail_incoming_host, "127.0.0.1");
        type(box, R.id.et_mail_incoming_port, String.valueOf(greenMail.getPop3().getPort()));
        type(box, R.id.et_mail_outgoing_host, "127.0.0.1");
        type(box, R.id.et_mail_outgoing_port, String.valueOf(greenMail.getSmtp().getPort()));
        box.findViewById(R.id.bt_mail_save_account).performClick();
    }

    @Test
    public void accountInboxAttachmentAndSend() throws Exception {
        GreenMailUtil.sendAttachmentEmail("me@mail.test", "boss@mail.test", "Quarterly plan", "Please read the plan.",
                "plan text".getBytes(), "text/plain", "plan.txt", "the plan", smtp);
        WeiYouMainActivity box = openMailbox(null, null);
        addAccount(box, "secret");
        ListView list = box.findViewById(R.id.lv_mail_list);
        StandInServer.waitFor(() -> list.getAdapter().getCount() == 1, 60_000);
        assertEquals(View.VISIBLE, box.findViewById(R.id.fl_mail_list).getVisibility());

        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(box).getNextStartedActivity();
        WeiYouMailDetailActivity detail = Robolectric.buildActivity(WeiYouMailDetailActivity.class, opened).setup().get();
        assertEquals("Quarterly plan", ((TextView) detail.findViewById(R.id.tv_mail_detail_subject)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_mail_detail_from)).getText().toString().contains("boss@mail.test"));
        ListView attachments = detail.findViewById(R.id.lv_mail_detail_attachments);
        assertEquals("plan.txt", attachments.getAdapter().getItem(0));
        shadowOf(attachments).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> String.valueOf(attachments.getAdapter().getItem(0)).endsWith("(9 B)"), 60_000);
        File saved = new File(detail.getFilesDir(), "mail/" + opened.getLongExtra(WeiYouMailDetailActivity.EXTRA_MAIL_ID, 0) + "/plan.txt");
        assertTrue(saved.isFile());

        box.findViewById(R.id.tv_mail_write).performClick();
        WeiYouWriteMailActivity write = Robolectric.buildActivity(WeiYouWriteMailActivity.class,
                shadowOf(box).getNextStartedActivity()).setup().get();
        type(write, R.id.et_mail_to, "friend@mail.test, boss@mail.test");
        type(write, R.id.et_mail_subject, "Lunch");
        type(write, R.id.et_mail_content, "At noon?");
        write.findViewById(R.id.tv_mail_send).performClick();
        StandInServer.waitFor(write::isFinishing, 60_000);
        MimeMessage[] received = greenMail.getReceivedMessages();
        // the attachment mail, then the new one for each of its two recipients
        assertEquals(3, received.length);
        assertEquals("Lunch", received[2].getSubject());
        assertEquals("At noon?", GreenMailUtil.getBody(received[2]).trim());
        assertEquals(0, MailUtil.getDaoSession(box).getMailTaskDao().count());
        assertEquals(2, MailUtil.getDaoSession(box).getMailContactsDao().count());
    }

    @Test
    public void contactJumpAddsTheAccountFirstThenWritesToTheContact() {
        WeiYouMainActivity box = openMailbox("lina@mail.test", "Li Na");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mail_add_account_first), ShadowToast.getTextOfLatestToast());
        addAccount(box, "secret");
        StandInServer.waitFor(() -> shadowOf(box).peekNextStartedActivity() != null, 60_000);
        Intent write = shadowOf(box).getNextStartedActivity();
        assertEquals(WeiYouWriteMailActivity.class.getName(), write.getComponent().getClassName());
        WeiYouWriteMailActivity screen = Robolectric.buildActivity(WeiYouWriteMailActivity.class, write).setup().get();
        assertEquals("\"Li Na\" <lina@mail.test>", ((TextView) screen.findViewById(R.id.et_mail_to)).getText().toString());
    }

    @Test
    public void aWrongPasswordKeepsNoAccount() {
        WeiYouMainActivity box = openMailbox(null, null);
        addAccount(box, "wrong");
        StandInServer.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.mail_account_failed)
                .equals(ShadowToast.getTextOfLatestToast()), 60_000);
        assertNull(MailUtil.getAccount(box, 0));
        assertEquals(View.VISIBLE, box.findViewById(R.id.sv_mail_account).getVisibility());
    }

    @Test
    public void aMailThatCannotBeSentWaitsAndGoesOutWithTheNextFetch() throws Exception {
        WeiYouMainActivity box = openMailbox(null, null);
        addAccount(box, "secret");
        StandInServer.waitFor(() -> MailUtil.getAccount(box, 0) != null, 60_000);
        int[] ports = {greenMail.getSmtp().getPort(), greenMail.getPop3().getPort()};
        greenMail.stop();
        box.findViewById(R.id.tv_mail_write).performClick();
        WeiYouWriteMailActivity write = Robolectric.buildActivity(WeiYouWriteMailActivity.class,
                shadowOf(box).getNextStartedActivity()).setup().get();
        type(write, R.id.et_mail_to, "not an address");
        write.findViewById(R.id.tv_mail_send).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mail_no_receiver), ShadowToast.getTextOfLatestToast());
        type(write, R.id.et_mail_to, "friend@mail.test");
        type(write, R.id.et_mail_subject, "Later");
        write.findViewById(R.id.tv_mail_send).performClick();
        StandInServer.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.mail_send_failed)
                .equals(ShadowToast.getTextOfLatestToast()), 60_000);
        List<MailTask> waiting = MailUtil.getDaoSession(box).getMailTaskDao().loadAll();
        assertEquals(1, waiting.size());
        assertTrue(new File(waiting.get(0).getMessageFilePath()).isFile());

        greenMail = new GreenMail(new ServerSetup[]{new ServerSetup(ports[0], "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(ports[1], "127.0.0.1", ServerSetup.PROTOCOL_POP3)});
        greenMail.start();
        greenMail.setUser("me@mail.test", "me", "secret");
        // fetching again (pull to refresh) sends what waits
        MailStores.getInstance(box).receiveMails(MailUtil.getAccount(box, 0), box);
        StandInServer.waitFor(() -> greenMail.getReceivedMessages().length == 1, 60_000);
        assertEquals("friend@mail.test", greenMail.getReceivedMessages()[0].getRecipients(Message.RecipientType.TO)[0].toString());
        StandInServer.waitFor(() -> MailUtil.getDaoSession(box).getMailTaskDao().count() == 0, 60_000);
    }
}
