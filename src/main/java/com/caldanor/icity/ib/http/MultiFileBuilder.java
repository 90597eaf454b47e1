/*
 * Builds a multipart/form-data POST. Each added file becomes a part under the field name
 * "uploadFile" with its own file name, followed by the non-null string params as plain form
 * fields. The URL and headers come from the RequestBuilder base.
 */
package com.caldanor.icity.ib.http;

import android.util.ArrayMap;
import android.util.Log;

import com.caldanor.icity.base.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MultiFileBuilder extends RequestBuilder<MultiFileBuilder> {
    /**
     * Both collections are created with the builder and are not reassigned here, so neither is
     * null, and files keep the order in which they were added.
     */
    List<File> mFiles = new ArrayList<>();
    private Map<String, String> mParams = new ArrayMap<>();

    /**
     * 上传文件
     */
    public MultiFileBuilder addFile(File file) {
        mFiles.add(file);
        return this;
    }

    /**
     * A repeated key replaces the earlier value, unlike addFile, which keeps every file,
     * duplicates included.
     */
    public MultiFileBuilder addParams(String key, String val) {
        mParams.put(key, val);
        return this;
    }

    @Override
    public MultiFileBuilder build() {
        try {
            Request.Builder builder = this.builder.url(url);
            //header的方式添加到请求
            if (headers != null) {
                for (String key :
                        headers.keySet()) {
                    if (headers.get(key) == null) continue;
                    builder.addHeader(key, headers.get(key));
                }
            }
            MultipartBody.Builder multiPart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (mFiles.size() > 0) {
                for (int i = 0; i < mFiles.size(); i++) {
                    LogUtils.d("lbc", "qqqqqqqqqqqq11111111111111111::" + mFiles.size());
                    // OkHttp reads the file when it writes the body, not here, so the file must
                    // still exist when the request is sent.
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFiles.get(i));
                    multiPart.addFormDataPart("uploadFile", mFiles.get(i).getName(), fileBody);
                }
            } else {
                LogUtils.d("lbc", "qqqqqqqqqqqq11111111111111111::mFiles.size()==0");
            }
            if (mParams != null) {
                for (String key :
                        mParams.keySet()) {
                    if (mParams.get(key) == null) continue;
                    multiPart.addFormDataPart(key, mParams.get(key));
                }
            }
            builder.post(multiPart.build()).build();
        } catch (Exception e) {
            // Exceptions while building are logged and swallowed, so build returns this even when
            // the request could not be configured.
            Log.e("okhttperror", "构建http请求失败：" + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }
}
