package com.caldanor.loadfilelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.caldanor.icity.base.LocalHttp;
import com.caldanor.loadfilelib.callback.ProgressListener;
import com.caldanor.playwork.chat.mvp.model.ChatFileUploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A multipart upload with headers and parameters, answered on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadFileOkHttpTest {

    @Test
    public void uploadsFileWithParamsAndReportsTheAnswer() throws Exception {
        try (LocalHttp http = new LocalHttp()) {
            http.answer = "http://files/1.txt";
            File file = File.createTempFile("upload", ".txt");
            Files.write(file.toPath(), "hello upload".getBytes());
            AtomicReference<Object> success = new AtomicReference<>();
            AtomicReference<Integer> percent = new AtomicReference<>(0);
            LoadFileOkHttp.postFile(http.url("/upload"))
                    .uploadFile("file", file)
                    .setTag("t1")
                    .addHeaders("X-Test", "token")
                    .addParams(Collections.singletonMap("kind", "doc"))
                    .setCallbackToMainThread(true)
                    .execute(new ProgressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(int p, long loaded, long total) {
                            percent.set(p);
                        }

                        @Override
                        public void onSuccess(Object... path) {
                            success.set(path[0]);
                        }

                        @Override
                        public void onFailure(Exception e, String msg) {
                            success.set("failed " + msg);
                        }
                    });
            long end = System.currentTimeMillis() + 10000;
            while (success.get() == null && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("http://files/1.txt", success.get());
            assertEquals(100, (int) percent.get());
            assertEquals("token", http.lastHeader);
            assertTrue(http.lastBody.contains("hello upload"));
            assertTrue(http.lastBody.contains("name=\"kind\""));
        }
    }
    /** The outcome of each upload by tag: its answer, or "failed " and the message. */
    private static ProgressListener outcome(Map<String, String> outcomes, String tag) {
        return new ProgressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int p, long loaded, long total) {
            }

            @Override
            public void onSuccess(Object... answer) {
                outcomes.put(tag, String.valueOf(answer[0]));
            }

            @Override
            public void onFailure(Exception e, String msg) {
                outcomes.put(tag, "failed " + msg);
            }
        };
    }

    private static void waitFor(Map<String, String> outcomes, String tag) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!outcomes.containsKey(tag) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The chat's uploads: a missing file, a refused upload, and cancelling one upload by its tag, then all. */
    @Test
    public void chatUploadsFailWithTheReasonAndAreCancelledByTag() throws Exception {
        Map<String, String> outcomes = new ConcurrentHashMap<>();
        ChatFileUploadManager uploads = ChatFileUploadManager.getInstance();
        uploads.uploadFile("http://127.0.0.1:1/upload", "/no/such/file", "missing", outcome(outcomes, "missing"));
        assertEquals("failed 文件不存在！", outcomes.get("missing"));

        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "hello upload".getBytes());
        try (LocalHttp http = new LocalHttp()) {
            http.status = 413;
            http.answer = "too large";
            uploads.uploadFile(http.url("/upload"), file.getPath(), "refused", outcome(outcomes, "refused"));
            waitFor(outcomes, "refused");
            assertEquals("failed too large", outcomes.get("refused"));
        }
        // a server that takes the uploads and never answers
        try (ServerSocket silent = new ServerSocket(0)) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/upload";
            uploads.uploadFile(url, file.getPath(), "a", outcome(outcomes, "a"));
            uploads.uploadFile(url, file.getPath(), "b", outcome(outcomes, "b"));
            uploads.cancel("a");
            waitFor(outcomes, "a");
            assertEquals("failed Canceled", outcomes.get("a"));
            Thread.sleep(200);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse(outcomes.containsKey("b"));
            uploads.cancelAll();
            waitFor(outcomes, "b");
            assertEquals("failed Canceled", outcomes.get("b"));
        }
    }
}
