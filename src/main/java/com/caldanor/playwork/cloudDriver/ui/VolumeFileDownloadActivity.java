/*
 * Shows one cloud-volume file passed in the intent (name, size and type icon) and lets the user
 * download it or open the local copy. onCreate builds the local save path and checks whether a
 * file already exists there. If it does, the screen shows the open state; if not, it reads the
 * download state from DownloadManager and may start downloading at once. downloadFile prepares the
 * folder and either starts a new download or restarts a recorded one, then setProgressListener
 * attaches a callback keyed by doc id. That callback drives the progress bar and, on success or
 * failure, returns the screen to button mode through setDownloadingStatus.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;
import com.caldanor.playwork.cloudDriver.download.BusinessProgressCallback;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.cloudDriver.util.FileDownloadManager;
import com.caldanor.playwork.cloudDriver.util.NetworkMobileTipUtil;
import com.caldanor.playwork.model.common.DownloadInfo;

import java.io.File;

public class VolumeFileDownloadActivity extends BaseActivity {

    /**
     * Intent key for the serialized VolumeFileInfo; onCreate dereferences the result without a
     * null check, so starting this screen without it throws NullPointerException.
     */
    public static final String EXTRA_VOLUME_FILE = "extra_volume_file";
    private VolumeFileInfo volumeFile;
    /**
     * Joined as a plain string between the download directory and the file name with no separator
     * added, so it must carry its own slashes.
     */
    private String currentDirAbsolutePath;//当前所处文件夹

    @BindView(R.id.download_status_layout)
    LinearLayout downloadStatusLayout;
    @BindView(R.id.download_btn)
    Button downloadBtn;
    @BindView(R.id.download_progress)
    ProgressBar progressBar;
    @BindView(R.id.progress_text)
    TextView progressText;

    @BindView(R.id.tv_file_name)
    TextView fileNameText;
    @BindView(R.id.iv_file_type_img_preview)
    ImageView fileTypeImg;
    @BindView(R.id.iv_file_type_file_preview)
    ImageView typeFileImageView;
    @BindView(R.id.tv_file_size)
    TextView fileSizeText;
    @BindView(R.id.tv_share)
    TextView shareFileTextView;
    @BindView(R.id.tv_file_open_tips)
    TextView fileOpenTipsText;

    /**
     * Set once in onCreate; the open-or-download decision on the button and setDownloadingStatus
     * both test this path.
     */
    private String fileSavePath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.volume_activity_volume_file_download);
        ButterKnife.bind(this);

        volumeFile = (VolumeFileInfo) getIntent().getSerializableExtra(EXTRA_VOLUME_FILE);
        String fileName;
        // The extension is appended unless it is blank or "folder": name "report" with ext "pdf"
        // gives "report.pdf", with ext "folder" just "report". downloadFile repeats this rule, so
        // the two must stay in step.
        if(!StringUtils.isBlank(volumeFile.getExtType()) && !volumeFile.getExtType().equals("folder")){
            fileName =  volumeFile.getName() + "." + volumeFile.getExtType();
        }else{
            fileName =  volumeFile.getName();
        }
        fileNameText.setText(fileName);
        currentDirAbsolutePath = getIntent().getStringExtra("currentDirAbsolutePath");


        showVolumeFileTypeImg();

        String fileSize= FileUtils.formatFileSize(volumeFile.getSize());
        fileSizeText.setText(fileSize);


        // With a download dir "/d/vol/", a folder path "a/" and "report.pdf", the result is
        // "/d/vol/a/report.pdf"; downloadFile creates the same folder part.
        fileSavePath = FileUtil.getVolumeFileDownloadDir() + currentDirAbsolutePath  + fileName;
        File file = new File(fileSavePath);
        //判断文件是否存在
        if (file.exists()) {
            setDownloadingStatus(true);
        } else {
            setDownloadingStatus(false);

            // The caller can ask for an immediate download. Otherwise a download the manager
            // reports as "loading" is picked up again here, while "pause" only relabels the button
            // as re-download.
            boolean isStartDownload = getIntent().getBooleanExtra("isStartDownload", false);
            if (!isStartDownload){
                String fileId = volumeFile.getDocId();
                String fileStatus = DownloadManager.getInstance().getFileStatus(fileId)
                ;
                if (fileStatus.equals("loading")){
                    isStartDownload = true;
                }else if (fileStatus.equals("pause")){
                    downloadBtn.setText(getString(R.string.volume_re_download));
                }
            }

            if (isStartDownload){
                downloadFile();
            }

        }

    }

    private void showVolumeFileTypeImg() {
        // Type code "2" gets a real thumbnail loaded by Glide from the file's download URL, with a
        // placeholder icon while loading. Other codes map to fixed icons, with unknown codes
        // falling to the default. Exactly one of the two image views is left visible.
        if (volumeFile.getrType().equals("2")) {
            String thumbPath = VolumeAPIUri.getFileDownloadUrl(volumeFile.getDocId()+"");
            Glide.with(this).load(thumbPath)
                    .placeholder(R.drawable.baselib_file_type_img)
                    .into(fileTypeImg);
            fileTypeImg.setVisibility(View.VISIBLE);
            typeFileImageView.setVisibility(View.GONE);
        } else {
            int resId;
            switch (volumeFile.getrType()) {
                case "1":
                    resId = R.drawable.baselib_file_type_document;
                    break;
                case "3":
                    resId = R.drawable.baselib_file_type_video;
                    break;
                case "4":
                    resId = R.drawable.baselib_file_type_audio;
                    break;
                default:
                    resId = R.drawable.baselib_file_type_unkown;
                    break;
            }
            typeFileImageView.setImageResource(resId);
            typeFileImageView.setVisibility(View.VISIBLE);
            fileTypeImg.setVisibility(View.GONE);
        }
    }


    /**
     * True means the file is on disk. If this app can open the file, the button reads open and the
     * tip is hidden. Otherwise the button offers opening with another app and the tip shows this
     * app's name. False shows the plain download label.
     */
    private void setDownloadingStatus(boolean isDownload) {
        if (isDownload) {
            if (FileUtils.canFileOpenByApp(fileSavePath)) {
                downloadBtn.setText(R.string.wedisk_file_open);
                fileOpenTipsText.setVisibility(View.GONE);
            } else {
                shareFileTextView.setVisibility(View.GONE);

                downloadBtn.setText(R.string.volume_open_by_other_app);
                fileOpenTipsText.setText(getString(R.string.volume_open_by_other_app_des, AppUtils.getAppName(this)));
                fileOpenTipsText.setVisibility(View.VISIBLE);
            }

        } else {
            shareFileTextView.setVisibility(View.GONE);
            downloadBtn.setText(R.string.volume_file_download);
            fileOpenTipsText.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ibt_back)
    public void onClick(View v) {
        // ibt_back simply finishes the screen; the other ids are the download button and the close
        // image of the progress row.
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.download_btn:
                // An existing local file is opened directly. Otherwise the network check runs, and
                // downloadFile is reached only through onNext; cancel leaves the screen unchanged.
                if (FileUtils.isFileExist(fileSavePath)) {
                    FileUtils.openFile(BaseApplication.getInstance(),fileSavePath);
                }else {
                    NetworkMobileTipUtil.checkEnvironment(this, R.string.file_download_network_type_warning, new NetworkMobileTipUtil.Callback() {
                        @Override
                        public void onNext() {
                            downloadFile();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
            //下载关闭
            case R.id.file_download_close_img:
                // Closing resets the progress row and brings back the button labelled re-download
                // before cancelling the manager's task for this doc id.
                downloadBtn.setText(R.string.volume_re_download);
                progressBar.setProgress(0);
                downloadBtn.setVisibility(View.VISIBLE);
                downloadStatusLayout.setVisibility(View.GONE);
                DownloadManager.getInstance().cancelDownloadFile(volumeFile.getDocId());
                break;
            default:
                break;
        }
    }


    /**
     * 文件下载处理
     */
    private void downloadFile() {
        //下载中，下载按钮变化
        downloadBtn.setVisibility(View.GONE);
        // The progress row replaces the button before the network check. The no-network branch and
        // the already-downloaded branch swap the views back.
        downloadStatusLayout.setVisibility(View.VISIBLE);
        // Only the in-memory bean is marked; the manager keeps its own status on the DownloadInfo.
        volumeFile.setStatus("loading");

        if (NetWorkUtils.isNetWorkAvailable(this)) {
            String filePath = FileUtil.getVolumeFileDownloadDir() + currentDirAbsolutePath;
            File file = new File(filePath);
            // mkdirs creates the whole missing folder chain; its result is not checked.
            if (!file.exists()) {
                file.mkdirs();
            }

            String fileId = volumeFile.getDocId();
            DownloadManager downloadManager = DownloadManager.getInstance();
            //已存在则不再下载
            if (FileDownloadManager.isFileExist(fileId)){
                // The file is already known as downloaded, so the button is restored and no
                // progress listener is attached.
                downloadStatusLayout.setVisibility(View.GONE);
                downloadBtn.setVisibility(View.VISIBLE);
                return;
            }

            // An existing record is restarted as is. Otherwise a new record is built carrying type
            // "volume", load type "download", status "loading", the folder path and the hash code,
            // and is handed to the manager.
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(fileId);
            if (downloadInfo != null) {
                //存在下载记录，重新下载
                downloadManager.reDownloadFile(downloadInfo);
            } else {
                //新下载记录
                DownloadInfo info = new DownloadInfo();
                info.setFileId(volumeFile.getDocId());
                String fileName = null;
                if(!StringUtils.isBlank(volumeFile.getExtType()) && !volumeFile.getExtType().equals("folder")){
                    fileName =  volumeFile.getName() + "." + volumeFile.getExtType();
                }else{
                    fileName =  volumeFile.getName();
                }
                info.setType("volume");
                info.setFileName(fileName);
                info.setStatus("loading");
                info.setFileUiType(volumeFile.getrType());
                info.setSize(volumeFile.getSize());
                info.setCurrentDirAbsolutePath(currentDirAbsolutePath);
                info.setHashCode(volumeFile.getHashCode());

                info.setLoadType("download");
                downloadManager.downloadFile(info);
            }

            //设置下载进度
            setProgressListener();

        } else {
            // Without a network the button simply comes back, and no message is shown here.
            downloadStatusLayout.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示文件下载进度
     */
    private void setProgressListener() {
        // The callback is registered under the doc id after both new and restarted downloads, so
        // progress for this file reaches this screen.
        DownloadManager.getInstance().setBusinessProgressCallback(volumeFile.getDocId(), new BusinessProgressCallback() {
            @Override
            public void onSuccess(File data, Object... extra) {
                //下载完成
                downloadStatusLayout.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressText.setText("");
                downloadBtn.setVisibility(View.VISIBLE);
                shareFileTextView.setVisibility(View.GONE);
                // With the file now present, this picks between the open label and the
                // open-with-other-app label for fileSavePath.
                setDownloadingStatus(true);
            }

            @Override
            public void onLoading(long total, long current, String pathName) {
                // The multiplication happens in long before the division, so 500 of 2000 bytes
                // gives 100*500/2000 = 25 without truncating to 0. A total of 0 yields 0 instead
                // of dividing by zero.
                int progress = total > 0 ? (int) (100 * current / total) : 0;
                progressBar.setProgress(progress);
                String sizeText = FileUtils.formatFileSize(volumeFile.getSize());
                String progressStrBuilder = FileUtils.formatFileSize(current);
                // The label shows fixed downloading text rather than byte counts.
                if (current >= 0) {
                    progressText.setText(R.string.volume_file_downloading);
                }
            }

            @Override
            public void onFail() {
                // A failure is handled only while the progress row is visible, so one arriving
                // after the user closed the download leaves the screen as it is.
                if (downloadStatusLayout.getVisibility() == View.VISIBLE) {
                    downloadStatusLayout.setVisibility(View.GONE);
                    shareFileTextView.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    progressText.setText("");
                    downloadBtn.setVisibility(View.VISIBLE);
                    setDownloadingStatus(false);
                }
            }
        });
    }


}
