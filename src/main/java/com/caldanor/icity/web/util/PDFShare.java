/*
 * Downloads a file into an iCity folder under the storage root, then either offers it through a
 * share chooser or opens it in a viewer app. download and view each build a target path, refuse
 * any path whose canonical form falls outside that folder, start an ICityHttpOperation download on
 * the io scheduler and take its results on the main thread. When the activity is a BaseActivity, a
 * progress dialog is shown before subscribing and hidden on completion or error. A completed
 * download whose file exists goes to sendWX or viewPdf, which use a FileProvider content Uri from
 * Android 7 on and a plain file Uri below it.
 */
package com.caldanor.icity.web.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.EncryptUtil;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.ib.ICityHttpOperation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class PDFShare {
    private PDFShare() {
    }

    private static PDFShare mInstance;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static PDFShare get() {
        if (mInstance == null) {
            synchronized (PDFShare.class) {
                if (mInstance == null) {
                    mInstance = new PDFShare();
                }
            }
        }
        return mInstance;
    }


    /**
     * The incoming url is Base64-encoded and is decoded with the platform default charset before
     * use. The stored name gets a timestamp from DateTimeUtil between the name and the extension,
     * so name report with extension pdf becomes iCity/report-<timestamp>.pdf, and calls made at
     * different timestamps do not share a path.
     */
    public void download(String url, final Activity context, String fileExtension, String fileName) {
        // 对url解码
        byte[] data = EncryptUtil.base64Decode(url);
        url = new String(data);
        // 获取文件存储地址
        final String filePath = FileUtils.getSDCardRoot() + "iCity" + File.separator + fileName + "-" + DateTimeUtil.getFileTimestamp() + "." + fileExtension;
        // A fileName such as ../x canonicalizes to a path beside the iCity folder rather than
        // inside it, so download logs and returns before any request or dialog is started.
        if (!isInsideFolder(FileUtils.getSDCardRoot() + "iCity", filePath)) {
            Log.e("PDFShare", "download: invalid file name");
            return;
        }
        // 生成分享ICityLoadFile
        Observable<JSONObject> pdfshare = new ICityHttpOperation.ICityLoadFileRequestBuilder()
                .url(url)
                .download()
                .to(filePath)
                .retryWhenFailed(true)
                .maxRetryTimes(1)
                .execute();
        // Only BaseActivity offers the progress dialog; other activities get the download with no
        // visible progress.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
        }
        // The request runs on an io thread, and both consumers run on the main thread because they
        // touch the dialog and start activities.
        pdfshare.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // Once the activity is finishing, nothing further is done: the dialog is
                        // not hidden and no share chooser is started.
                        if (context.isFinishing()) {
                            return;
                        }
                        // optInt yields 0 when LOAD_STATE is missing, so only an emission that
                        // explicitly carries 1 is treated as a finished download; any other value
                        // is ignored here.
                        if (jsonObject.optInt("LOAD_STATE") == 1) {
                            Log.e("PDFShare", "accept: success");
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).hideProgressDialog();
                            }
                            File file = new File(filePath);
                            // The file is checked on disk before sharing, so a reported success
                            // with no file present starts nothing.
                            if (file.exists()) {
                                sendWX(context, file);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the dialog is hidden and the failure is only logged; nothing is
                        // shown to the user.
                        if (context.isFinishing()) {
                            return;
                        }
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideProgressDialog();
                        }
                        Log.e("PDFShare", "accept: Exception");
                    }
                });


    }

    /**
     * Canonical paths resolve .. segments and symbolic links before comparison. Appending the
     * separator stops a sibling folder with a longer name from matching: with base /root/iCity,
     * the target /root/iCityX/a.pdf does not start with /root/iCity/ and is rejected. An
     * IOException returns false, so the caller refuses the path.
     */
    private static boolean isInsideFolder(String folderPath, String filePath) {
        try {
            String base = new File(folderPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void sendWX(Activity context, File file) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        // The provider authority string has to match the FileProvider declared for the app, or
        // getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkURI = FileProvider.getUriForFile(context, "com.caldanor.icity.ib.fileProvider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, apkURI);
        } else {
            // Android 7 以下直接使用文件Uri
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        Intent shareTitleIntent = Intent.createChooser(shareIntent, "分享");
        // Starting the chooser only when something resolves it avoids ActivityNotFoundException;
        // when nothing resolves, the method returns without any feedback.
        if (shareTitleIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(shareTitleIntent);
        }

    }


    /**
     * Unlike download, the url is used as given, without Base64 decoding, and the file name has no
     * timestamp, so the same name and extension always map to the same path. isHaveHeader is
     * always set, and a token header is added only when the token is non-empty.
     */
    public void view(String url, final Activity context, final String fileExtension,final String fileName, @Nullable String token) {
        // 获取文件存储地址
        final String filePath = FileUtils.getSDCardRoot() + "iCity" + File.separator + fileName + "." + fileExtension;
        if (!isInsideFolder(FileUtils.getSDCardRoot() + "iCity", filePath)) {
            Log.e("PDFShare", "view: invalid file name");
            return;
        }
        // 生成下载ICityLoadFile
        ICityHttpOperation.ICityLoadFileRequestBuilder builder = new ICityHttpOperation.ICityLoadFileRequestBuilder();
        builder.isHaveHeader(true);
        if (!TextUtils.isEmpty(token)) {
            ArrayMap<String, String> headers = new ArrayMap<>();
            headers.put("token", token);
            builder.headers(headers);
        }
        Observable<JSONObject> pdfshare = builder
                .url(url)
                .download()
                .to(filePath)
                .retryWhenFailed(true)
                .maxRetryTimes(1)
                .execute();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
        }
        pdfshare.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (context.isFinishing()) {
                            return;
                        }
                        if (jsonObject.optInt("LOAD_STATE") == 1) {
                            Log.e("PDFShare", "accept: success");
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).hideProgressDialog();
                            }
                            File file = new File(filePath);
                            if (file.exists()) {
                                viewPdf(context, file, fileExtension);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (context.isFinishing()) {
                            return;
                        }
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideProgressDialog();
                        }
                        Log.e("PDFShare", "accept: Exception");
                    }
                });


    }

    /**
     * Picks a MIME type by substring match on the extension, checked in order: docx or doc gives
     * application/msword, xlsx gives application/vnd.ms-excel, pdf gives application/pdf, txt or
     * text gives text/plain. Any other extension, including xls, leaves the type unset and only
     * sets the data Uri.
     */
    private void viewPdf(Activity contetx, File file, String extension) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android7
            data = FileProvider.getUriForFile(contetx, "com.caldanor.icity.ib.fileProvider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the viewer start in its own task, and the read grant lets it open the
        // content Uri produced by FileProvider.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (extension.contains("docx") || extension.contains("doc")) {
            intent.setDataAndType(data, "application/msword");
        } else if (extension.contains("xlsx")) {
            intent.setDataAndType(data, "application/vnd.ms-excel");
        } else if (extension.contains("pdf")) {
            intent.setDataAndType(data, "application/pdf");
        } else if (extension.contains("txt") || extension.contains("text")) {
            intent.setDataAndType(data, "text/plain");
        } else {
            intent.setData(data);
        }
        try {
            // When no app handles the typed intent, the fallback retries with a plain ACTION_VIEW
            // that carries only the Uri, leaving the choice of handler to the system.
            if (intent.resolveActivity(contetx.getPackageManager()) != null) {
                contetx.startActivity(intent);
            } else {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent1.setData(data);
                contetx.startActivity(intent1);

            }
        } catch (Exception e) {
            // Any exception from the attempts above, such as the untyped fallback finding no
            // handler, leads to one more untyped ACTION_VIEW; if that also has no handler, the
            // failure is only logged.
            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.setData(data);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_GRANT_READ_URI_PERMISSION);
            try {
                contetx.startActivity(intent1);
            } catch (ActivityNotFoundException e1) {
                Log.w("error", "Activity was not found for intent, "
                        + intent1.toString());
            }
        }
    }

}
