package com.caldanor.loadfilelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.caldanor.icity.base.LocalHttp;
import com.caldanor.loadfilelib.callback.ProgressListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * LFL-1: a multipart upload with headers and parameters, answered on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadFileOkHttpTest {

    @Test
    public void lfl1_uploadsFileWithParamsAndReportsTheAnswer() throws Exception {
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
}
