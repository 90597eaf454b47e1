/*
 * Shows the current organization's invitation QR code and lets the user copy its link, share it to
 * WeChat or save a picture of it. init attaches a TeamOrganJoinPresenter and, when the network is
 * connected, asks it for the invitation code. showQrCode turns that code into shareQrCodeUrl and
 * the QR bitmap, and the copy, share and save paths read those two. Until showQrCode runs, the
 * link is an empty string and the image holds no QR bitmap.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.icity.scan.ali_scan.QrCodeUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.register.presenter.TeamJoinPresenter;
import com.caldanor.playwork.utils.ClipBoardUtils;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.view.profile.team.contract.TeamOrganJoinContract;
import com.caldanor.playwork.view.profile.team.presenter.TeamOrganJoinPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TeamOrganJoinActivity extends BaseMvpActivity<TeamJoinPresenter> implements TeamOrganJoinContract.View, View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.iv_team_organ_qr_code)
    ImageView teamOrganJoinImage;
    @BindView(R.id.tv_team_organ_name)
    TextView teamOrganName;

    /**
     * Stays empty until showQrCode runs, so copying or sharing before the code loads uses an empty
     * link.
     */
    private String shareQrCodeUrl = "";
    private TeamOrganJoinPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_organ_join);
        ButterKnife.bind(this);

        init();

        teamOrganName.setText(LoginKVUtil.getInstance().getCurrentOrgan().name);
    }

    private void init() {
        loadingDialog = new LoadingDialog(this);
        customTitleBar.setTitleContent(getString(R.string.team_invite_join));
        customTitleBar.setLeftButtonClickListener(this);

        presenter = new TeamOrganJoinPresenter();
        presenter.attachView(this);

        // When offline, no request is made, and nothing in this class asks again later.
        if (NetWorkUtils.isNetworkConnected(this)) {
            presenter.getTeamOrganJoinUrl();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dimissDlg(loadingDialog);
    }

    @Override
    public void showQrCode(String code) {
        // Adds a slash only when the host lacks one, so host 'h' becomes 'h/' while 'h/' stays the
        // same. This keeps the path from getting a doubled or missing slash.
        String APP_BASE_URL = AppConfig.getInstance().APP_CENTERV2_HOST + (AppConfig.getInstance().APP_CENTERV2_HOST.endsWith("/") ? "" : "/");
        shareQrCodeUrl = APP_BASE_URL + "htime/apps/htimePlus/H5_dev/caldanor/team-invitation/index.html?code=" + code;
        // The full invitation URL is encoded, with size argument 500, so scanning the code opens
        // the same link that is copied and shared.
        teamOrganJoinImage.setImageBitmap(QrCodeUtils.createQrCode(shareQrCodeUrl, 500));
    }

    @Override
    public void showQrCodeFail(String content, String content1) {
        ToastUtils.show(content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // ib_left reaches this method through the title bar listener set in init.
            case R.id.ib_left:
                finish();
                break;
            case R.id.ll_copy_link:
                ClipBoardUtils.setClipboard(this, shareQrCodeUrl);
                ToastUtils.show(R.string.share_copy_success);
                break;
            case R.id.ll_wechat_share:
                startWechatShare();
                break;
            case R.id.ll_save_into_gallery:
                createAndSaveShareImage();
                break;
        }
    }

    /**
     * 微信分享
     */
    private void startWechatShare() {
        // The share title is the user's name, then a fixed phrase, then the organization's name.
        // The card's thumbnail is the app icon, and its link is shareQrCodeUrl.
        String title = LoginKVUtil.getInstance().getCurrentUser().name + getString(R.string.team_wechat_share_title)
                + LoginKVUtil.getInstance().getCurrentOrgan().name;
        UMImage image = new UMImage(this, AppUtils.getAppIconRes());
        UMWeb web = new UMWeb(shareQrCodeUrl);
        web.setThumb(image);  //缩略图
        web.setDescription(getString(R.string.team_wechat_share_description, AppUtils.getAppName(this)));
        web.setTitle(title);  //标题
        // Shares through the WeChat platform only when its package is installed. Otherwise a
        // one-button dialog asks the user to download it.
        if (AppUtils.isAvilibleByPackageName(PlayWorkApplication.getInstance(), "com.tencent.mm")) {
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Only a successful share gives the user feedback. Start, error and
                            // cancel pass silently.
                            ToastUtils.show(R.string.time_line_share_success);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    }).share();
        } else {
            new CustomDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.team_download_wechat)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    public void createAndSaveShareImage() {
        ShareView shareView = new ShareView(this);
        shareView.setInfo(getString(R.string.team_organ_time_manger));
        shareView.setTeamOrganName(LoginKVUtil.getInstance().getCurrentOrgan().name);
        // Needs the BitmapDrawable set by showQrCode, so nothing is saved before the code has
        // loaded.
        if (!(teamOrganJoinImage.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) teamOrganJoinImage.getDrawable();
        shareView.setQrCode(bitmapDrawable.getBitmap());
        // The composed card is saved under the current time in milliseconds plus '.jpg', so a time
        // of 1000 gives '1000.jpg'.
        Bitmap bitmap = shareView.createImage();
        FileUtil.saveImgToSDCard(this, bitmap, System.currentTimeMillis() + ".jpg", true, true);
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 into an htime folder under external storage. It
     * returns the compress result, or false when the bitmap is null or an IOException occurs.
     */
    private boolean saveIntoGallery(Bitmap bmp) {
        if (bmp == null) {
            LogUtils.YfcDebug("图片为空");
            return false;
        }

        String fileName = null;
        //系统相册目录
        String galleryPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "htime";


        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;

        try {

            File fileDir = new File(galleryPath);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // A millisecond timestamp names the file, so saves made at different moments do not
            // overwrite each other.
            fileName = System.currentTimeMillis() + ".jpg";
            file = new File(fileDir, fileName);

            outStream = new FileOutputStream(file);
            boolean result = bmp.compress(Bitmap.CompressFormat.JPEG, 60, outStream);
            outStream.flush();
            outStream.close();


            Uri uri = Uri.fromFile(file);
            // The scan broadcast asks the media scanner to index the new file so gallery apps can
            // list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
