package com.caldanor.playwork.weiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.sendmail.SendMailFragment;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.chat.SearchMsgHistoryActivity;
import com.caldanor.playwork.weiyou.center.WeiYouCenterActivity;
import com.caldanor.playwork.weiyou.center.WeiYouDetailActivity;
import com.caldanor.playwork.widget.SwitchMultiButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Small mail against the stand-in: the small-mail centre as the contact search opens it (all chats):
 * received and sent boxes, search by title, all read, a mail's detail, deleting it and replying.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallMailCentreTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * Glide answers the avatar loads of the screens on the main looper; a load still unanswered
     * when a test ends would hold every later load of the same picture in this JVM.
     */
    @After
    public void deliverPendingImageLoads() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void login() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
    }

    private static WeiYouCenterActivity openCentre() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiYouCenterActivity.class)
                .putExtra("from_chat_list_search_page", false).putExtra("list_type", "all_list");
        return Robolectric.buildActivity(WeiYouCenterActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    private static String subjectAt(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_weiyou_main_title)).getText().toString();
    }

    private static boolean unread(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_un_read).getVisibility() == View.VISIBLE;
    }

    /** Opens the mail at the position of the receive box in its detail screen, as a tap does. */
    private static WeiYouDetailActivity openDetail(WeiYouCenterActivity centre, int position) {
        RecyclerView receive = list(centre, R.id.rlv_weiyou_list_receive);
        receive.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(WeiYouDetailActivity.class.getName(), started.getComponent().getClassName());
        WeiYouDetailActivity detail = Robolectric.buildActivity(WeiYouDetailActivity.class, started).setup().get();
        StandInServer.waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.chat_fragment_container) != null, 10_000);
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void boxesSearchAllReadDetailAndDelete() {
        WeiYouCenterActivity centre = openCentre();
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_receive).getAdapter().getItemCount() >= 2, 10_000);
        RecyclerView receive = list(centre, R.id.rlv_weiyou_list_receive);
        int count = receive.getAdapter().getItemCount();
        // newest first: the seed's two, after what the other tests sent
        assertEquals("教研活动通知", subjectAt(receive, count - 2));
        assertEquals("期末考试安排", subjectAt(receive, count - 1));
        assertTrue(unread(receive, count - 1));

        // the send box
        SwitchMultiButton boxes = centre.findViewById(R.id.switch_send_receive);
        ((ViewGroup) boxes).getChildAt(1).performClick();
        // (the reply of the other test, when it ran first, is newer)
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_send).getAdapter().getItemCount() >= 1, 10_000);
        RecyclerView send = list(centre, R.id.rlv_weiyou_list_send);
        assertEquals("课表调整", subjectAt(send, send.getAdapter().getItemCount() - 1));
        ((ViewGroup) boxes).getChildAt(0).performClick();

        // search by title
        centre.findViewById(R.id.rl_search_layout).performClick();
        ((EditText) centre.findViewById(R.id.ev_search_input)).setText("期末");
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_search).getAdapter().getItemCount() == 1, 10_000);
        assertEquals("期末考试安排", subjectAt(list(centre, R.id.rlv_weiyou_list_search), 0));
        centre.findViewById(R.id.tv_search_cancel).performClick();

        // all read, from the more menu
        centre.findViewById(R.id.iv_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        shadowOf(items).performItemClick(0);
        StandInServer.waitFor(() -> !unread(list(centre, R.id.rlv_weiyou_list_receive), count - 1), 10_000);

        // the detail of a mail, then delete it from the box
        WeiYouDetailActivity detail = openDetail(centre, count - 1);
        View mail = detail.getSupportFragmentManager().findFragmentById(R.id.chat_fragment_container).getView();
        assertEquals("期末考试安排", text(mail, R.id.et_mail_subject));
        assertEquals("Li Na", text(mail, R.id.tv_mail_sender));
        assertEquals(View.VISIBLE, mail.findViewById(R.id.ll_mail_read_actions).getVisibility());
        mail.findViewById(R.id.tv_delete).performClick();
        StandInServer.waitFor(detail::isFinishing, 10_000);
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_receive).getAdapter().getItemCount() == count - 1, 10_000);
        // the box the server keeps no longer holds it either
        WeiYouCenterActivity again = openCentre();
        StandInServer.waitFor(() -> list(again, R.id.rlv_weiyou_list_receive).getAdapter().getItemCount() == count - 1, 10_000);
        assertEquals("教研活动通知", subjectAt(list(again, R.id.rlv_weiyou_list_receive), count - 2));
    }

    /** All read that fails on the server's side closes the loading it opened. */
    @Test
    public void allReadThatFailsClosesItsLoading() {
        WeiYouCenterActivity centre = openCentre();
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_receive).getAdapter().getItemCount() >= 1, 10_000);
        String server = AppConfig.getInstance().HTTP_SERVER_IP;
        AppConfig.getInstance().HTTP_SERVER_IP = StandInServer.url() + "/gone/"; // a path the stand-in does not serve
        try {
            centre.findViewById(R.id.iv_more).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            shadowOf((ListView) ((ViewGroup) menu.getContentView()).getChildAt(0)).performItemClick(0);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            StandInServer.waitFor(() -> !loading.isShowing(), 10_000);
        } finally {
            AppConfig.getInstance().HTTP_SERVER_IP = server;
        }
    }

    @Test
    public void replyGoesToTheSenderAndShowsInTheSendBox() {
        WeiYouCenterActivity centre = openCentre();
        // Wang Fang's mail (the other tests change the box around it)
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_receive).getAdapter().getItemCount() >= 1, 10_000);
        RecyclerView receive = list(centre, R.id.rlv_weiyou_list_receive);
        int position = 0;
        while (!"教研活动通知".equals(subjectAt(receive, position))) {
            position++;
        }
        int mailPosition = position;
        ((ViewGroup) centre.findViewById(R.id.switch_send_receive)).getChildAt(1).performClick();
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_send).getAdapter().getItemCount() >= 1, 10_000);
        int sent = list(centre, R.id.rlv_weiyou_list_send).getAdapter().getItemCount();
        ((ViewGroup) centre.findViewById(R.id.switch_send_receive)).getChildAt(0).performClick();
        WeiYouDetailActivity detail = openDetail(centre, mailPosition);
        View mail = detail.getSupportFragmentManager().findFragmentById(R.id.chat_fragment_container).getView();
        mail.findViewById(R.id.tv_reply).performClick();
        StandInServer.waitFor(() -> ((SendMailFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.chat_fragment_container)).getMode() == SendMailFragment.MODE_REPLY, 10_000);
        shadowOf(Looper.getMainLooper()).idle();
        View reply = detail.getSupportFragmentManager().findFragmentById(R.id.chat_fragment_container).getView();
        assertTrue(text(reply, R.id.tv_mail_receivers).contains("Wang Fang"));
        // nothing to say yet: not sent
        detail.findViewById(R.id.tv_right).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.small_mail_empty),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_mail_content)).setText("好的，收到。");
        detail.findViewById(R.id.tv_right).performClick();
        StandInServer.waitFor(detail::isFinishing, 10_000);

        ((ViewGroup) centre.findViewById(R.id.switch_send_receive)).getChildAt(1).performClick();
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_send).getAdapter().getItemCount() == sent + 1, 10_000);
        assertEquals("回复：教研活动通知", subjectAt(list(centre, R.id.rlv_weiyou_list_send), 0));
    }

    @Test
    public void aNewMailToTheChatFromItsCentreIsSentAndTheEditorCloses() throws Exception {
        // the chat as the app keeps it once opened
        ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(new ChatWindowInfoBean(new JSONObject()
                .put("groupId", "g-teaching").put("subject", "教务组").put("isGroup", 1)
                .put("member", new JSONArray().put(new JSONObject().put("id", "u-zhang").put("name", "Zhang Wei"))
                        .put(new JSONObject().put("id", "u-li").put("name", "Li Na")))));
        // the chat's small mails, as its history search opens them
        SearchMsgHistoryActivity history = Robolectric.buildActivity(SearchMsgHistoryActivity.class, new Intent()
                .putExtra("group_id", "g-teaching").putExtra("task_id", "")).setup().get();
        history.findViewById(R.id.tv_weiyou).performClick();
        WeiYouCenterActivity centre = Robolectric.buildActivity(WeiYouCenterActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_receive).getAdapter().getItemCount() >= 1, 10_000);
        centre.findViewById(R.id.float_button_write_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SendMailFragment editor = (SendMailFragment) centre.getSupportFragmentManager().findFragmentById(R.id.chat_fragment_center_container);
        assertEquals(SendMailFragment.MODE_NEW, editor.getMode());
        assertEquals("Zhang Wei,Li Na", text(editor.getView(), R.id.tv_mail_receivers));
        assertEquals("教务组", text(editor.getView(), R.id.et_mail_subject));
        ((EditText) editor.getView().findViewById(R.id.et_mail_content)).setText("周五交成绩。");
        centre.findViewById(R.id.send_mail_text_view).performClick();
        StandInServer.waitFor(() -> centre.getSupportFragmentManager().findFragmentById(R.id.chat_fragment_center_container) == null, 10_000);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.switch_send_receive).getVisibility());
        StandInServer.waitFor(() -> list(centre, R.id.rlv_weiyou_list_send).getAdapter().getItemCount() >= 1
                && "教务组".equals(subjectAt(list(centre, R.id.rlv_weiyou_list_send), 0)), 10_000);
    }

    @Test
    public void writingInTheCentreOfAChatNotKeptOnThePhoneOpensNoEditor() {
        SearchMsgHistoryActivity history = Robolectric.buildActivity(SearchMsgHistoryActivity.class, new Intent()
                .putExtra("group_id", "g-office").putExtra("task_id", "")).setup().get();
        history.findViewById(R.id.tv_weiyou).performClick();
        WeiYouCenterActivity centre = Robolectric.buildActivity(WeiYouCenterActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        centre.findViewById(R.id.float_button_write_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(centre.getSupportFragmentManager().findFragmentById(R.id.chat_fragment_center_container));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.switch_send_receive).getVisibility());
    }
}
