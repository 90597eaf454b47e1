/*
 * Downloads certificate files over HTTP with one shared OkHttp client and stores them in the app's
 * files directory at cers/<organ code>/<cpdHost>.cer. It can also delete such a file and list the
 * stored certificates of an organ code with an MD5 sign of each. Every path is built from bean
 * fields, and isInCersDir compares it with the canonical cers folder before anything is created,
 * deleted or listed, so a path that resolves outside that folder is refused. download writes the
 * file on OkHttp's callback thread, and getSaveDir creates the organ-code folder before the file
 * is opened.
 */
package com.caldanor.playwork.utils;

import android.content.Context;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.EncryptUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.view.login.model.VertificationBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CersDownloadUtil {
    private final OkHttpClient okHttpClient;
    /**
     * Created lazily by getInstance and kept in a static field, so every caller shares the same
     * OkHttpClient.
     */
    private static CersDownloadUtil downloadUtil;
    private String TAG = "CersDownloadUtil";
    private Context context;


    private CersDownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @return 单例
     */
    public static CersDownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new CersDownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param vertificationBean 证书信息
     * @param listener          下载监听
     */
    public void download(final Context context, final VertificationBean vertificationBean, final OnDownloadListener listener) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // that was passed in.
        this.context=context.getApplicationContext();
        String url=vertificationBean.getCerturl();
        final Request request = new Request.Builder().url(url).build();
        LogUtils.LbcDebug("vertificationBean:"+"Download");
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, so the listener
        // is called off the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File file = null;
                // 储存下载文件的目录
                String savePath = getSaveDir(vertificationBean);
                String saveFileName=getFileName(vertificationBean);
                try {
                    // HTTP error codes such as 404 reach onResponse and not onFailure, so they are
                    // thrown here and go to the catch block that reports the failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("Certificate download failed: " + response.code());
                    }
                    is = response.body().byteStream();
                    response.body().contentLength();
                    file = new File(savePath, saveFileName);
                    // For example, an organ code of "../../x" gives files/cers/../../x, which
                    // resolves outside files/cers and is refused before any file is made.
                    if (!isInCersDir(file)) {
                        throw new IOException("Invalid certificate path: " + file.getPath());
                    }
                    // A certificate already at this path is replaced by an empty file before the
                    // new bytes are written.
                    if (!file.exists()) {
                        file.createNewFile();
                    } else {
                        file.delete();
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partly written file is removed so that getCersInfoByOrgCode does not later
                    // hash a cut-off certificate; the path check keeps this delete inside cers.
                    if (file != null && isInCersDir(file) && file.exists()) {
                        file.delete();
                    }
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                } finally {
                    // Each stream is closed in its own try, so a failing close on one still lets
                    // the other close; errors from close are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public void delCertification(Context context,VertificationBean vertificationBean){
        try {
            // Builds the same path as getSaveDir and getFileName but does not create the folder;
            // any exception is printed and swallowed, so the caller gets no result.
            String savePath=BaseApplication.getInstance().getFilesDir()+ File.separator+"cers"+File.separator+vertificationBean.getOrganCode();
            String saveFileName=vertificationBean.getCpdHost()+".cer";
            File file = new File(savePath, saveFileName);
            if(isInCersDir(file) && file.exists()){
                file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * @return 保存文件路径
     */
    public String getSaveDir(VertificationBean vertificationBean) {
        // On return the folder exists, unless the organ code resolves outside cers: then nothing
        // is created but the path is still returned.
        createOrgCodeDir(vertificationBean.getOrganCode());
        String path= BaseApplication.getInstance().getFilesDir()+ File.separator+"cers"+File.separator+vertificationBean.getOrganCode();
        LogUtils.LbcDebug("Cers："+"Path::"+path);
        return path;
    }

    private String getFileName(VertificationBean vertificationBean){
        String fileNameEnd=".cer";
        // For example, cpdHost "a.b.com" gives "a.b.com.cer", and getCersInfoByOrgCode cuts at the
        // last dot to get "a.b.com" back.
        String fileName=vertificationBean.getCpdHost()+fileNameEnd;
        LogUtils.d(TAG,"Name::"+fileName);
        return fileName;
    }


    private void createOrgCodeDir(String orgcode) {
        try {
            String path= BaseApplication.getInstance().getFilesDir()+ File.separator+"cers"+File.separator+orgcode;
            File  downloadDirectory = new File(path);

            // A path outside cers is only logged, a missing folder is created with its parents,
            // and an existing one is left as it is.
            if (!isInCersDir(downloadDirectory)) {
                LogUtils.LbcDebug(orgcode+" invalid cer dir");
            } else if (!downloadDirectory.exists()) {
                downloadDirectory.mkdirs();
            } else {
                LogUtils.LbcDebug(orgcode+"no cer create");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private boolean isInCersDir(File file) {
        try {
            String base = new File(BaseApplication.getInstance().getFilesDir(), "cers").getCanonicalPath();
            // Canonical paths resolve ".." segments, so the comparison is made on the location the
            // file really points to.
            String target = file.getCanonicalPath();
            // Adding the separator stops a sibling such as files/cers2 from matching the
            // files/cers prefix; an IOException counts as outside.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    /**
     * 取出 sign和cpdHost
     * @param orgcode
     */
    public JSONArray getCersInfoByOrgCode(String orgcode) {
        // Returns an empty array when the folder is missing or outside cers.
        JSONArray cers = new JSONArray();

        String path= BaseApplication.getInstance().getFilesDir()+ File.separator+"cers"+File.separator+orgcode;
        File  downloadDirectory = new File(path);
        if(isInCersDir(downloadDirectory) && downloadDirectory.exists()){
            File[] _cads = downloadDirectory.listFiles();
            // Subfolders are skipped; each plain file gives one object with the MD5 of its content
            // as "sign".
            for (File c:_cads) {

                if(!c.isDirectory()){
                    try {
                        String _name = c.getName();
                        String _cpdHost = "";
                        if (_name != null) {
                            if(_name.length()>0){
                                int tagPoint = _name.lastIndexOf('.');
                                // The dot must exist and must not be the last character:
                                // "host.cer" gives "host", while "host" or "host." leaves cpdHost
                                // as "".
                                if(tagPoint>-1&&tagPoint<_name.length()-1){
                                    _cpdHost = _name.substring(0,tagPoint);
                                }
                            }


                        }
                        JSONObject jcer = new JSONObject();
                        jcer.put("sign",EncryptUtil.getMD5(c));
                        jcer.put("cpdHost", _cpdHost);
                        cers.put(jcer);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }else{
            LogUtils.LbcDebug("路径下，无证书");
        }
        return cers;
    }








}
