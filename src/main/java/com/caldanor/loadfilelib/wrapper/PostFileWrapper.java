package com.caldanor.loadfilelib.wrapper;

import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.caldanor.loadfilelib.callback.ProgressListener;
import com.caldanor.loadfilelib.traces.RequestTraces;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * One multipart upload: files under a form field, form parameters and headers. The listener hears
 * start, progress (the file bytes sent towards the server, of the files' whole length), and success
 * with the response text or failure; on the main thread when asked. The upload can be cancelled
 * through its tag (the URL unless setTag is used).
 */
public class PostFileWrapper {

    private final OkHttpClient client;
    private final String url;
    private String tag;
    private String fileField = "file";
    private final List<File> files = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean callbackToMainThread;
    private String localPath;
    private long completed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PostFileWrapper(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
        this.tag = url;
    }

    public PostFileWrapper uploadFile(String fieldName, File file) {
        return uploadFile(fieldName, Collections.singletonList(file));
    }

    public PostFileWrapper uploadFile(String fieldName, List<File> fileList) {
        this.fileField = fieldName;
        if (fileList != null) {
            files.addAll(fileList);
        }
        return this;
    }

    public PostFileWrapper setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PostFileWrapper addHeaders(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public PostFileWrapper addHeaders(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                addHeaders(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public PostFileWrapper addParams(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return this;
    }

    public PostFileWrapper addParams(String name, String value) {
        if (name != null && value != null) {
            params.put(name, value);
        }
        return this;
    }

    /**
     * The file to send when no uploadFile names one.
     */
    public PostFileWrapper setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    /**
     * Resumes a paused upload: the bytes of the (single) file that an earlier try already sent.
     * Only the rest of the file is sent, with the form parameter "completed" telling the server
     * where it starts, and the progress counts on from there.
     */
    public PostFileWrapper setCompleted(long completed) {
        this.completed = completed;
        return this;
    }

    public PostFileWrapper setCallbackToMainThread(boolean callbackToMainThread) {
        this.callbackToMainThread = callbackToMainThread;
        return this;
    }

    private void deliver(Runnable runnable) {
        if (callbackToMainThread) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Starts the upload; a null listener uploads without telling anyone.
     */
    public void execute(ProgressListener listener) {
        if (files.isEmpty() && localPath != null) {
            files.add(new File(localPath));
        }
        long offset = files.size() == 1 && completed > 0 && completed < files.get(0).length() ? completed : 0;
        if (offset > 0) {
            params.put("completed", String.valueOf(offset));
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        long before = offset;
        for (File file : files) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            MediaType type = MediaType.parse(mime == null ? "application/octet-stream" : mime);
            RequestBody fileBody = offset > 0 ? new FileRestBody(type, file, offset) : RequestBody.create(type, file);
            body.addFormDataPart(fileField, file.getName(), new CountingBody(fileBody, listener, before, total));
            before += file.length();
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        Call call = client.newCall(request.build());
        RequestTraces.getInstance().add(tag, call);
        if (listener != null) {
            deliver(listener::onStart);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestTraces.getInstance().remove(tag, call);
                if (listener != null) {
                    deliver(() -> listener.onFailure(e, call.isCanceled() ? "Canceled" : String.valueOf(e.getMessage())));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RequestTraces.getInstance().remove(tag, call);
                String text = response.body() == null ? "" : response.body().string();
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    deliver(() -> listener.onSuccess(text));
                } else {
                    IOException e = new IOException("request is failed, respondCode is : " + response.code());
                    deliver(() -> listener.onFailure(e, text));
                }
            }
        });
    }

    /**
     * A file's body, reporting the file bytes sent as they go: each write is flushed towards the
     * socket before it counts, so the count never runs ahead of what the server can have received.
     */
    private final class CountingBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressListener listener;
        private final long sentBefore;
        private final long total;

        CountingBody(RequestBody delegate, ProgressListener listener, long sentBefore, long total) {
            this.delegate = delegate;
            this.listener = listener;
            this.sentBefore = sentBefore;
            this.total = total;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sink.flush();
                    written += byteCount;
                    if (listener != null && total > 0) {
                        long loaded = sentBefore + written;
                        deliver(() -> listener.onProgress((int) (loaded * 100 / total), loaded, total));
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }

    /**
     * The rest of a file, from an offset.
     */
    private static final class FileRestBody extends RequestBody {
        private final MediaType type;
        private final File file;
        private final long offset;

        FileRestBody(MediaType type, File file, long offset) {
            this.type = type;
            this.file = file;
            this.offset = offset;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length() - offset;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                source.skip(offset);
                sink.writeAll(source);
            }
        }
    }
}
