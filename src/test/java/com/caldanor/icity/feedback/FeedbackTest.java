package com.caldanor.icity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.HomeStandIn;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.feedback.view.FeedbackAIAssistantActivity;
import com.caldanor.icity.feedback.view.FeedbackDetailActivity;
import com.caldanor.icity.feedback.view.FeedbackInformationActivity;
import com.caldanor.icity.feedback.view.FeedbackRecordListActivity;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.playwork.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The assistant answers a question and takes the user's evaluation; a feedback is
 * sent and its detail opens; the history opens a feedback whose detail adds to it; an
 * account-closing request needs a photo and the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FeedbackTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    /** The activity the app started last (ARouter starts them from the Application). */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the button of the HintTitleDialog shown under the tag. */
    private static void clickDialogButton(FragmentActivity screen, String tag, String button) {
        idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        findText(dialog.getDialog().getWindow().getDecorView(), button).performClick();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void assistantAnswersAQuestionAndTakesTheEvaluation() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        ClickHelperUtil.doJumpFeedback();
        FeedbackAIAssistantActivity screen = start(FeedbackAIAssistantActivity.class, nextStarted());
        RecyclerView rows = screen.findViewById(R.id.rv_feedback_ai_assistant_list);
        RecyclerView tags = screen.findViewById(R.id.rv_tags);
        StandInServer.waitFor(() -> rows.getAdapter().getItemCount() == 2, 10_000); // the greeting, the common questions
        assertEquals(2, tags.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.et_ai_assistant_enter)).setText("忘记密码了");
        screen.findViewById(R.id.iv_ai_assistant_send).performClick();
        layout(rows);
        StandInServer.waitFor(() -> { layout(rows); return findText(rows, "在“我-设置-修改密码”里修改登录密码。") != null; }, 10_000);
        // question, answer, the closing row and the evaluation of a final answer
        assertEquals(6, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ll_ai_assistant_resolved).performClick();
        StandInServer.waitFor(() -> { layout(rows); return findText(rows, screen.getString(R.string.fb_out_of_luck)) != null; }, 10_000);
    }

    @Test
    public void aNewFeedbackIsSentAndItsProgressOpens() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        FeedbackInformationActivity form = start(FeedbackInformationActivity.class, new Intent().putExtra("source", "online"));
        form.findViewById(R.id.btn_feedback_info_submit).performClick(); // no topic yet
        idle();
        assertNotNull(form.getSupportFragmentManager().findFragmentByTag("HintDialog"));

        ((EditText) form.findViewById(R.id.et_information_upload_title)).setText("通知看不到");
        ((EditText) form.findViewById(R.id.et_information_upload_text)).setText("首页没有通知");
        form.findViewById(R.id.btn_feedback_info_submit).performClick();
        StandInServer.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("HintTitleDialog") != null, 10_000);
        clickDialogButton(form, "HintTitleDialog", form.getString(R.string.fb_insight_feedback_process));

        Intent progress = shadowOf(form).getNextStartedActivity();
        FeedbackDetailActivity detail = start(FeedbackDetailActivity.class, progress);
        RecyclerView rows = detail.findViewById(R.id.rv_feedback_record_list);
        StandInServer.waitFor(() -> rows.getAdapter().getItemCount() == 4, 10_000); // head, sent, topic, text
        layout(rows);
        assertNotNull(findText(rows, "通知看不到"));
        assertNotNull(findText(rows, "首页没有通知"));
    }

    @Test
    public void historyOpensAFeedbackThatCanBeAddedTo() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        FeedbackRecordListActivity history = start(FeedbackRecordListActivity.class, new Intent());
        RecyclerView records = history.findViewById(R.id.rv_feedback_record_list);
        StandInServer.waitFor(() -> records.getAdapter().getItemCount() > 0, 10_000);
        layout(records);
        ((View) findText(records, "课表打不开").getParent()).performClick();

        FeedbackDetailActivity detail = start(FeedbackDetailActivity.class, shadowOf(history).getNextStartedActivity());
        RecyclerView rows = detail.findViewById(R.id.rv_feedback_record_list);
        // head, finished step, the step between, sent, topic, text
        StandInServer.waitFor(() -> rows.getAdapter().getItemCount() == 6, 10_000);
        layout(rows);
        findText(rows, detail.getString(R.string.fb_detail_append)).performClick();
        idle();
        assertTrue(detail.isFinishing());

        FeedbackInformationActivity form = start(FeedbackInformationActivity.class, shadowOf(detail).getNextStartedActivity());
        EditText title = form.findViewById(R.id.et_information_upload_title);
        assertEquals("课表打不开", title.getText().toString());
        ((EditText) form.findViewById(R.id.et_information_upload_text)).setText("还是白屏");
        form.findViewById(R.id.btn_feedback_info_submit).performClick();
        StandInServer.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("HintTitleDialog") != null, 10_000);
        clickDialogButton(form, "HintTitleDialog", form.getString(R.string.fb_insight_feedback_process));

        FeedbackDetailActivity again = start(FeedbackDetailActivity.class, shadowOf(form).getNextStartedActivity());
        RecyclerView added = again.findViewById(R.id.rv_feedback_record_list);
        StandInServer.waitFor(() -> added.getAdapter().getItemCount() == 7, 10_000);
        layout(added);
        assertNotNull(findText(added, "还是白屏"));
    }

    @Test
    public void closingTheAccountNeedsAPhotoAndThePassword() throws Exception {
        HomeStandIn.start("wangfang", "Wang$1234");
        Intent closing = new Intent().putExtra("title", "我想注销账号").putExtra("example", 1);
        FeedbackInformationActivity form = start(FeedbackInformationActivity.class, closing);
        form.findViewById(R.id.btn_feedback_info_submit).performClick();
        assertEquals(form.getString(R.string.fb_upload_by_demo), ShadowToast.getTextOfLatestToast());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id-card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        form = start(FeedbackInformationActivity.class, closing.putExtra(FeedbackInformationActivity.SCREENSHOT_PATH, photo.getPath()));
        form.findViewById(R.id.btn_feedback_info_submit).performClick();
        clickDialogButton(form, "zxzh", "继续");
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_hint_dialog_content)).setText("wrong");
        password.findViewById(R.id.hint_dialog_btn2).performClick();
        StandInServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        form.findViewById(R.id.btn_feedback_info_submit).performClick();
        clickDialogButton(form, "zxzh", "继续");
        password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_hint_dialog_content)).setText("Wang$1234");
        password.findViewById(R.id.hint_dialog_btn2).performClick();
        // the photo is uploaded and the request sent as an account closing
        // (the logout that follows may show its own toast at once)
        StandInServer.waitFor(() -> ShadowToast.showedToast("已提交注销申请"), 10_000);
    }
}
