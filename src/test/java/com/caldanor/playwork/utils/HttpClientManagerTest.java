package com.caldanor.playwork.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The request rules the other parts' screens rest on: OkHttpClientManager (tokens, parameters,
 * request ids, downloads) and the downloads of LoadFileManager, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private final List<String> answers = new ArrayList<>();
    private final Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            answers.add("failure");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            answers.add(call.request().tag() + " " + response.body().string());
        }
    };

    @Before
    public void login() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
    }

    @Test
    public void signedPostCarriesTheLoginTokenAndTheRequestIdAndIsRefusedWithoutIt() throws Exception {
        String url = AppConfig.getInstance().BASE_URI_HOST + "htime/organ/isSysAdmin?userId=" + LoginKVUtil.getInstance().getCurrentUser().id;
        OkHttpClientManager.getInstance().newPost(url, new JSONObject(), callback, "admin-check");
        StandInServer.waitFor(() -> answers.size() == 1, 10_000);
        assertTrue(answers.get(0), answers.get(0).startsWith("admin-check {"));
        assertEquals("0000", new JSONObject(answers.get(0).substring("admin-check ".length())).getString("code"));

        LoginKVUtil.setToken("");
        OkHttpClientManager.getInstance().newPost(url, new JSONObject(), callback, null);
        StandInServer.waitFor(() -> answers.size() == 2, 10_000);
        assertEquals("0703", new JSONObject(answers.get(1).substring("null ".length())).getString("code"));
    }

    @Test
    public void getSendsItsParametersInTheQueryString() throws Exception {
        JSONObject params = new JSONObject().put("organCode", "GSEDU").put("crts", new JSONArray()
                .put(new JSONObject().put("sign", "s1").put("cpdHost", "old.example")).toString());
        OkHttpClientManager.getInstance().getAsyn(StandInServer.url() + "/cert/getCrts", callback, params, "crts");
        StandInServer.waitFor(() -> answers.size() == 1, 10_000);
        JSONArray crts = new JSONObject(answers.get(0).substring("crts ".length())).getJSONArray("data");
        JSONObject held = crts.getJSONObject(crts.length() - 1); // after the organisation's own certificates
        assertEquals("old.example", held.getString("cpdHost"));
        assertEquals(4, held.getInt("stats"));
    }

    @Test
    public void downloadSavesTheWholeFileOrNothing() {
        File apk = new File(FileUtil.getDownloadPath(), "Waner.apk");
        List<Long> progress = new ArrayList<>();
        assertTrue(OkHttpClientManager.getInstance().downloadFile(StandInServer.url() + "/apk/Waner.apk", apk.getPath(),
                (read, length, done) -> progress.add(done ? -read : read)));
        assertTrue(apk.length() > 0);
        assertEquals(-apk.length(), (long) progress.get(progress.size() - 1));

        File missing = new File(FileUtil.getDownloadPath(), "Missing.apk");
        assertFalse(OkHttpClientManager.getInstance().downloadFile(StandInServer.url() + "/nowhere/Missing.apk", missing.getPath(), null));
        assertFalse(missing.exists());
    }

    @Test
    public void loadFileManagerReportsSavedAndFailedDownloadsWithTheCallersKey() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadFileManager manager = LoadFileManager.findOrCreateRetainFragment(activity.getSupportFragmentManager());
        assertTrue(manager == LoadFileManager.findOrCreateRetainFragment(activity.getSupportFragmentManager()));
        List<String> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what + ":" + msg.obj + ":" + msg.arg2
                        + (msg.what == LoadFileManager.WHAT_SUCCESS ? ":" + msg.peekData().getString("down_load_save_path") : ""));
            }
        };
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chat/Waner.apk");
        manager.downLoadFile(StandInServer.url() + "/apk/Waner.apk", target.getPath(), "msg-1", handler, true, 4);
        StandInServer.waitFor(() -> messages.stream().anyMatch(m -> m.startsWith("6:")), 10_000);
        assertEquals("6:msg-1:4:" + target.getPath(), messages.get(messages.size() - 1));
        assertTrue(messages.contains("8:msg-1:4"));
        assertTrue(target.length() > 0);

        manager.downLoadFile(StandInServer.url() + "/nowhere/x.doc", target.getPath() + ".doc", "msg-2", handler, false, 4);
        StandInServer.waitFor(() -> messages.contains("7:msg-2:4"), 10_000);
        assertFalse(new File(target.getPath() + ".doc").exists());
    }
}
