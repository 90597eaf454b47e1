package com.caldanor.playwork.utils.loadfile;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.model.common.DownloadRequest;
import com.caldanor.playwork.utils.OkHttpClientManagerNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A retained, view-less fragment that downloads files for its screen and survives rotation.
 * The caller's handler gets what 8 (progress, arg1 = percent) while the file comes in, then what 6
 * (saved; data "down_load_save_path") or what 7 (failed); obj is the caller's key and arg2 its
 * business type. One download per URL runs at a time.
 */
public class LoadFileManager extends Fragment implements FileLoader {

    public static final String TAG = "LoadFileManager";
    public static final int WHAT_SUCCESS = 6;
    public static final int WHAT_FAIL = 7;
    public static final int WHAT_PROGRESS = 8;
    public static final String KEY_SAVE_PATH = "down_load_save_path";

    private final Map<String, Call> calls = new HashMap<>();

    public static LoadFileManager findOrCreateRetainFragment(FragmentManager fm) {
        LoadFileManager fragment = (LoadFileManager) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LoadFileManager();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void downLoadFile(String url, String savePath, Object extra, android.os.Handler handler, boolean shouldShowProcess, int businessType) {
        downloadFile(url, new DownloadRequest(url, savePath, extra, handler, shouldShowProcess, businessType));
    }

    @Override
    public void addNewManager(String url) {
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onStop(String url) {
        Call call;
        synchronized (calls) {
            call = calls.remove(url);
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void clean() {
        synchronized (calls) {
            for (Call call : calls.values()) {
                call.cancel();
            }
            calls.clear();
        }
    }

    @Override
    public void onDestory(String url) {
        onStop(url);
    }

    @Override
    public void downloadFile(String url, DownloadRequest request) {
        Request httpRequest;
        try {
            httpRequest = new Request.Builder().url(url).get()
                    .header("Authorization", String.valueOf(LoginKVUtil.getToken()))
                    .header("cctoken", String.valueOf(LoginKVUtil.getSocketToken()))
                    .build();
        } catch (IllegalArgumentException e) {
            send(request, WHAT_FAIL, 0);
            return;
        }
        Call call = OkHttpClientManagerNew.getInstance().getHttpClient(url).newCall(httpRequest);
        synchronized (calls) {
            if (calls.containsKey(url)) {
                return;
            }
            calls.put(url, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (release(url, call)) {
                    finish(url, request, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = response.isSuccessful() && save(response.body(), request);
                if (release(url, call)) {
                    finish(url, request, success);
                }
                response.close();
            }
        });
    }

    @Override
    public void uploadFile(String url, DownloadRequest request) {
    }

    @Override
    public void init() {
    }

    @Override
    public void onDestroy() {
        clean();
        super.onDestroy();
    }

    private boolean save(ResponseBody body, DownloadRequest request) {
        if (body == null) {
            return false;
        }
        File file = new File(request.savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(request.savePath + ".tmp");
        long total = body.contentLength();
        long read = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                if (request.showProgress && total > 0) {
                    int percent = (int) (read * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        send(request, WHAT_PROGRESS, percent);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
            return false;
        }
        return (!file.exists() || file.delete()) && temp.renameTo(file);
    }

    private boolean release(String url, Call call) {
        synchronized (calls) {
            if (calls.get(url) != call) {
                return false;
            }
            calls.remove(url);
            return true;
        }
    }

    private void finish(String url, DownloadRequest request, boolean success) {
        send(request, success ? WHAT_SUCCESS : WHAT_FAIL, success ? 100 : 0);
    }

    private void send(DownloadRequest request, int what, int percent) {
        if (request.handler == null) {
            return;
        }
        Message message = request.handler.obtainMessage(what, percent, request.businessType, request.extra);
        Bundle data = new Bundle();
        data.putString(KEY_SAVE_PATH, request.savePath);
        message.setData(data);
        request.handler.sendMessage(message);
    }
}
