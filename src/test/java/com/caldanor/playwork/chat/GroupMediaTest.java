package com.caldanor.playwork.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.ConversationFilesActivity;
import com.caldanor.playwork.chat.mvp.view.GroupAlbumActivity;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.utils.jingeFilePreview.FilePreViewUtils;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.LoginFlowTest;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.view.message.chat.SearchMsgHistoryActivity;
import com.caldanor.playwork.view.message.chat.adapter.ChatMessageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Scanner;

/**
 * A chat's files are listed, downloaded and opened; its pictures make an album by day.
 * Where the organisation has a preview server (the lab), a file is previewed online instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMediaTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void freshFileProviderRoots() throws Exception {
        // FileProvider keeps the roots it first saw in a static map; each test has its own folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void endScreens() {
        Screens.endAll();
    }

    /** The chat's history screen, once the chat has kept its records on the phone. */
    private static SearchMsgHistoryActivity history() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        ChatMessageAdapter messages = (ChatMessageAdapter) ((RecyclerView) chat.findViewById(R.id.rv_chat_msg)).getAdapter();
        StandInServer.waitFor(() -> messages.getItemCount() >= 4, 10_000); // the records are kept on the phone
        Intent search = new Intent(chat, SearchMsgHistoryActivity.class).putExtra("group_id", "g-teaching").putExtra("task_id", "");
        return Robolectric.buildActivity(SearchMsgHistoryActivity.class, search).setup().get();
    }

    private static ConversationFilesActivity files(SearchMsgHistoryActivity history) {
        history.findViewById(R.id.tv_file).performClick();
        ConversationFilesActivity files = Robolectric.buildActivity(ConversationFilesActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        ListView list = files.findViewById(R.id.lv_file);
        StandInServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10_000);
        return files;
    }

    @Test
    public void filesAndAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SeedLogin.login("zhangwei", "Passw0rd!");
        AppConfig.getInstance().SAFE_PREVIEW_SERVER_HOST = ""; // the school's router names none (an earlier test may have loaded the lab's)
        SearchMsgHistoryActivity history = history();
        ConversationFilesActivity files = files(history);
        ListView list = files.findViewById(R.id.lv_file);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        File kept = new File(com.caldanor.icity.ib.util.FileUtil.getFileDownloadSDPath() + "g-teaching", "课程表.txt");
        StandInServer.waitFor(kept::isFile, 10_000);
        assertTrue(new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8).startsWith("周一"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent viewer = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());

        history.findViewById(R.id.tv_img).performClick();
        GroupAlbumActivity album = Robolectric.buildActivity(GroupAlbumActivity.class,
                shadowOf(history).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView days = album.findViewById(R.id.recycler_view_album);
        StandInServer.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 1, 10_000);
    }

    @Test
    public void theFilesSortFromTheirLabel() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        ConversationFilesActivity files = files(history());
        TextView sort = files.findViewById(R.id.tv_order_by_name_asc);
        sort.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sort_by_name_down_layout).performClick();
        assertEquals(files.getString(R.string.chat_name_down), sort.getText().toString());
    }

    @Test
    public void theFilesStayWhenTheScreenTurns() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SeedLogin.login("zhangwei", "Passw0rd!");
        AppConfig.getInstance().SAFE_PREVIEW_SERVER_HOST = "";
        SearchMsgHistoryActivity history = history();
        history.findViewById(R.id.tv_file).performClick();
        ActivityController<ConversationFilesActivity> files = Robolectric.buildActivity(ConversationFilesActivity.class,
                shadowOf(history).getNextStartedActivity()).setup();
        files.recreate(); // the phone is turned
        ListView list = files.get().findViewById(R.id.lv_file);
        StandInServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10_000);
        File kept = new File(com.caldanor.icity.ib.util.FileUtil.getFileDownloadSDPath() + "g-teaching", "课程表.txt");
        kept.delete();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        StandInServer.waitFor(kept::isFile, 10_000);
    }

    @Test
    public void aFileIsPreviewedOnlineWhereTheOrganisationHasAPreviewServer() throws Exception {
        LoginActivity login = LoginFlowTest.loginScreen();
        SpHelper.getInstance().writeToPreferences("organs", "[{\"code\":\"gsedu\",\"name\":\"Example School\"},{\"code\":\"lab\",\"name\":\"Example Lab\"}]");
        LoginFlowTest.click(login, R.id.rl_organization);
        RecyclerView organs = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_organ_choose_list);
        StandInServer.waitFor(() -> organs.getChildCount() == 2, 30_000);
        organs.getChildAt(1).performClick();
        StandInServer.waitFor(FilePreViewUtils::isShouldSafeOpen, 30_000);
        ((EditText) login.findViewById(R.id.et_username)).setText("lina");
        ((EditText) login.findViewById(R.id.et_password)).setText("Lina#2024");
        LoginFlowTest.click(login, R.id.bt_login);
        Screens.next(login, MainActivity.class);

        ListView list = files(history()).findViewById(R.id.lv_file);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent[] web = new Intent[1];
        StandInServer.waitFor(() -> (web[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10_000);
        String page = ((IcityBean) web[0].getParcelableExtra("icityBean")).getGotoUrl();
        assertTrue(page, page.startsWith(StandInServer.url() + "/preview/page/"));
        try (Scanner in = new Scanner(new URL(page).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("周一 语文"));
        }
    }
}
