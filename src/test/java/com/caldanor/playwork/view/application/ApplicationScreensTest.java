package com.caldanor.playwork.view.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.application.notepad.NotePadActivity;
import com.caldanor.playwork.view.application.notepad.NotesListFragment;
import com.caldanor.playwork.view.application.square.AppointmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A hand-drawn note saved with its title; the appointment applications. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationScreensTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!");
    }

    private static void stroke(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 200, 160, 0));
    }

    // draws a stroke on the open pad and saves it under the title
    private static void drawAndSaveAs(NotePadActivity pad, String title) {
        View paint = pad.findViewById(R.id.paint_view);
        paint.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        paint.layout(0, 0, 400, 400);
        stroke(paint);
        pad.findViewById(R.id.save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_note_title)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDrawnNoteIsSavedWithItsTitleAndListed() {
        NotePadActivity pad = Robolectric.buildActivity(NotePadActivity.class).setup().get();
        pad.findViewById(R.id.btn_add_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drawAndSaveAs(pad, "周会记录");

        File[] notes = new File(FileUtil.getNotesFilePath() + LoginKVUtil.getInstance().getCurrentUser().id).listFiles();
        assertEquals(1, notes.length);
        assertTrue(notes[0].getName().startsWith("周会记录_"));

        pad.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = pad.findViewById(R.id.recy_notes_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anEditedNoteKeepsItsImageWhenTheNewOneCannotBeWritten() throws Exception {
        File old = new File(FileUtil.getNotesFilePath() + LoginKVUtil.getInstance().getCurrentUser().id, "周会记录_1000.jpg");
        old.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(old)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        NotePadActivity pad = Robolectric.buildActivity(NotePadActivity.class).setup().get();
        Rows.row(pad.findViewById(R.id.recy_notes_list), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A title longer than a file name may be: the new image can't be written.
        drawAndSaveAs(pad, "周会记录".repeat(30));

        assertTrue(old.exists());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNoteListStaysOneWhenTheScreenIsRecreated() {
        ActivityController<NotePadActivity> pad = Robolectric.buildActivity(NotePadActivity.class).setup();
        pad.recreate();
        assertEquals(1, pad.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NotesListFragment).count());
    }

    @Test
    public void appointmentApplicationsComeOnARetryAfterNoNetwork() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppointmentActivity screen = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        View noNet = screen.findViewById(R.id.view_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        noNet.performClick();
        Rows.row(screen.findViewById(R.id.rv_notifications), 1);
        assertEquals(View.GONE, noNet.getVisibility());
    }

    @Test
    public void appointmentApplicationsAreShownInAGrid() {
        AppointmentActivity screen = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_notifications);
        Rows.row(grid, 1);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.chat_appointment), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }
}
