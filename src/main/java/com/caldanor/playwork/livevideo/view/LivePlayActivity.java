/*
 * Plays a live stream in a PLVideoTextureView and shows the streamer's name and avatar from a
 * LiveListItemBean passed in the launching intent. onCreate sets the player options from intent
 * extras, then opens a comment connection keyed by the stream key. The play URL is fetched through
 * the presenter, and its answer comes back in onGetLivePlayUrl or onCheckUserLiveOnResult. The
 * flags isVideoPlaying, isGetVideoUrl and isFirstResume decide when a start attempt runs across
 * resume, permission and URL callbacks. A failed fetch with code "3005", or a live check that
 * answers code "0", shows an end dialog whose button closes the screen.
 */
package com.caldanor.playwork.livevideo.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.HintTitleDialog;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.livevideo.livecomment.CommentManager;
import com.caldanor.playwork.livevideo.model.LiveListItemBean;
import com.caldanor.playwork.livevideo.presenter.LivePlayContract;
import com.caldanor.playwork.livevideo.presenter.LivePlayPresenterImpl;
import com.caldanor.playwork.livevideo.qiniu.streamplay.MediaController;
import com.caldanor.playwork.livevideo.qiniu.streamplay.PlayConfig;
import com.caldanor.playwork.utils.DeviceUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 视频播放界面
 */
public class LivePlayActivity extends BaseActivity implements LivePlayContract.LiveView {

    private static final String TAG = "LivePlayActivity";

    /**
     * Never reassigned, so the cache-dir and start-position branches in initVideo do not run.
     */
    private boolean mIsLiveStreaming = true;
    private PLVideoTextureView mVideoView;
    private View loadingView;
    /**
     * Once a URL has arrived, tryToStartVideoPlay starts from the stored videoPath and does not
     * ask the presenter again.
     */
    private boolean isGetVideoUrl = false;
    /**
     * True after creation and after each onStop, false after onPause. A start attempt therefore
     * runs on the first resume or on a resume after a stop, but not on a resume that follows only
     * a pause.
     */
    private boolean isFirstResume = true;
    /**
     * Set in startVideo and never cleared, so every start attempt after the first does nothing.
     */
    private boolean isVideoPlaying = false;
    /**
     * Set by the info event that logs player metadata and cleared once the end-of-live check
     * succeeds. Buffering before any metadata therefore never queries the presenter.
     */
    private boolean isVideoInProcressing = false;
    private static final int PERMISSION_REQ_CODE = 100;
    /**
     * Requested with PERMISSION_REQ_CODE, and onRequestPermissionsResult matches on that same
     * code.
     */
    private static final String[] VIDEO_PLAY_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LivePlayPresenterImpl presenter;
    private LiveListItemBean itemBean;

    private ImageView mIvUserAvatar;
    private TextView mTvUserName;
    private CommentManager commentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_play);
        initView();
        initVideo();
        presenter = new LivePlayPresenterImpl(this);
        // The extra key is the bean class's simple name. If it is missing, only a toast is shown:
        // the comment connection is skipped, and tryToStartVideoPlay never asks for a URL because
        // it also checks itemBean.
        itemBean = getIntent().getParcelableExtra(LiveListItemBean.class.getSimpleName());
        if (itemBean != null) {
            mTvUserName.setText(itemBean.getUserName());
            AvatarUtil.getUserAvatarByUserId(this, itemBean.getUserId(), itemBean.getUserName(), mIvUserAvatar);
            commectMqtt();
        } else {
            ToastUtils.show("直播信息为空，不能播放");
        }
    }

    /**
     * Needs a non-null itemBean, because its stream key is the room id.
     */
    private void commectMqtt() {
        commentManager = new CommentManager.Builder()
                .setActivity(this)
                .setRoomId(itemBean.getStreamKey())
                .build();
        // The connection stays open until releaseComment runs, from onPause when finishing or from
        // onDestroy.
        commentManager.connect();
    }

    private void initView() {
        mVideoView = findViewById(R.id.texture_view);
        mVideoView.setCoverView(findViewById(R.id.cover_view));
        loadingView = findViewById(R.id.loading_view);
        mVideoView.setBufferingIndicator(loadingView);

        mIvUserAvatar = findViewById(R.id.iv_user_avatar);
        mTvUserName = findViewById(R.id.tv_user_name);

        findViewById(R.id.iv_live_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Must run before any startVideo call. It reads the extras mediaCodec, disable-log, cache,
     * start-pos and loop, and each one falls back to its default when absent.
     */
    private void initVideo() {
        // 软硬解 1:硬解 0:软解
        int mediaCodecType = getIntent().getIntExtra("mediaCodec", 0);
        //初始化AVOptions 对象
        AVOptions options = new AVOptions();
        // 设置超时时间
        options.setInteger("timeout", 10 * 1000);

        // 设置拉流是否 live 模式
        options.setInteger("live-streaming", mIsLiveStreaming ? 1 : 0);
        options.setInteger("mediacodec", mediaCodecType);

        boolean disableLog = getIntent().getBooleanExtra("disable-log", false);
        // disable-log true gives level 5, otherwise 0.
        options.setInteger("log-level", disableLog ? 5 : 0);


        boolean cache = getIntent().getBooleanExtra("cache", false);
        // 非直播且开启缓存时设置缓存目录
        if (!mIsLiveStreaming && cache) {
            options.setString("cache-dir", PlayConfig.CACHE_FILE);
        }
        // 起播位置，单位 ms
        if (!mIsLiveStreaming) {
            // start-pos is read in seconds and scaled to milliseconds, for example 30 becomes
            // 30000.
            options.setInteger("start-position", getIntent().getIntExtra("start-pos", 0) * 1000);
        }
        // 设置 DNS 服务器地址
        options.setString("dns-server", "119.29.29.29");
        // 关联AVOptions 对象
        mVideoView.setAVOptions(options);

        // These listener fields are set by instance initializers during construction, so they are
        // already non-null when onCreate reaches here.
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(this.mOnVideoSizeChangedListener);

        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);

        boolean loop = getIntent().getBooleanExtra("loop", false);
        mVideoView.setLooping(loop);
    }

    private void startVideo() {
        // Set before setVideoPath, so any start attempt made after this one returns early.
        isVideoPlaying = true;
        mVideoView.setVideoPath(videoPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the view paused in onPause. The first start goes through tryToStartOrResumeVideo
        // instead.
        mVideoView.start();
        tryToStartOrResumeVideo();
    }

    private void tryToStartOrResumeVideo() {
        if (!isVideoPlaying) {
            // When getPermission returns false, playback waits for onRequestPermissionsResult with
            // the same request code.
            if (isFirstResume && DeviceUtil.getPermission(this, PERMISSION_REQ_CODE, VIDEO_PLAY_PERMISSIONS)) {
                tryToStartVideoPlay();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQ_CODE) {
            // Any denied entry shows a toast and returns without starting. An empty grantResults
            // array passes the loop and starts playback.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show("您没有授权存储权限，请到设置中打开");
                    return;
                }
            }
            tryToStartVideoPlay();
        }
    }

    /**
     * Starts at once with a stored URL, or asks the presenter, whose success reply calls
     * startVideo through onGetLivePlayUrl.
     */
    private void tryToStartVideoPlay() {
        if (!isVideoPlaying) {
            if (isGetVideoUrl) {
                startVideo();
            } else {
                if (itemBean != null) {
                    presenter.getLivePlayUrl(itemBean.getUserId());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstResume = false;
        mVideoView.pause();
        // Releases comments early when the screen is closing. onDestroy calls releaseComment
        // again, and that method checks only for null.
        if (isFinishing()) {
            releaseComment();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFirstResume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
        releaseComment();
    }

    private void releaseComment() {
        if(commentManager != null) {
            commentManager.release();
        }
    }

    /**
     * Written only by a successful onGetLivePlayUrl, and read by startVideo.
     */
    private String videoPath;

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case 3:
                    Log.i(TAG, "OnInfo,rendering start");
                    break;
                case 200:
                    Log.i(TAG, "OnInfo,Connected !");
                    break;
                case 340:
                    // Marks that the stream has delivered data, so a later buffering start is
                    // checked for an ended live.
                    isVideoInProcressing = true;
                    Log.i(TAG, "MQBMETADATA" + mVideoView.getMetadata().toString());
                    break;
                case 802:
                    Log.i(TAG, "OnInfo,Hardware decoding failure, switching software decoding!");
                    break;
                case 701:
                    // Puts the indicator back, because onCheckUserLiveOnResult sets it to null
                    // when a live ends.
                    mVideoView.setBufferingIndicator(loadingView);
                    if (isVideoInProcressing) {
                        //判断直播结束还是异常媒体状态
                        if (itemBean != null) {
                            // Asks whether the stream is still live. The answer arrives in
                            // onCheckUserLiveOnResult.
                            presenter.checkUserLiveOn(itemBean.getStreamKey());
                        }
                    }
                    Log.i(TAG, "OnInfo,buffering start");
                    break;
                case 702:
                    Log.i(TAG, "OnInfo,buffering end");
                    break;
                case 10001:
                    Log.i(TAG, "OnInfo,Rotation changed: " + extra);
                    break;
                case 10004:
                    Log.i(TAG, "OnInfo,video frame rendering, ts = " + extra);
                    break;
                // 帧率、码率通知
                case 20001:
                case 20002:
                    updateStatInfo();
                    break;
                default:
                    break;
            }
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            Log.i(TAG, "onBufferingUpdate: " + percent);
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "Play Completed !");
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // Only -4 and -3 return without closing the screen (true and false). -2 and every
            // other code fall through to finish() and return true.
            switch (errorCode) {
                case -4:
                    Log.i(TAG, "ERROR_CODE_SEEK_FAILED");
                    return true;
                case -3:
                    Log.i(TAG, "ERROR_CODE_IO_ERROR");
                    return false;
                case -2:
                    Log.i(TAG, "ERROR_CODE_OPEN_FAILED");
                    break;
                default:
                    break;
            }
            finish();
            return true;
        }
    };

    private void updateStatInfo() {
        // Integer division truncates, for example 2048000 becomes 2000 kbps.
        long bitrate = mVideoView.getVideoBitrate() / 1024;
        final String stat = bitrate + "kbps, " + mVideoView.getVideoFps() + "fps";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onGetLivePlayUrl(boolean isSuccess, String videoPath, String code) {
        if (isSuccess) {
            this.videoPath = videoPath;
            isGetVideoUrl = true;
            startVideo();
        } else {
            // Any other failure only shows a toast and leaves isGetVideoUrl false, so a resume
            // after a stop asks for the URL again.
            if (TextUtils.equals(code, "3005")) {
                showEndTipDialog();
            } else {
                ToastUtils.show("获取播放地址失败");
            }
        }
    }

    @Override
    public void onCheckUserLiveOnResult(boolean isSuccess, String code, String message) {
        // Only success with code "0" counts as ended. Any other result leaves playback and the
        // indicator as they are.
        if (isSuccess && TextUtils.equals(code, "0")) {
            if (mVideoView.canPause()) {
                mVideoView.pause();
            }
            // Removing the indicator hides the loading view. Clearing the flag stops further
            // buffering events from checking again until metadata arrives.
            mVideoView.setBufferingIndicator(null);
            isVideoInProcressing = false;
            showEndTipDialog();
        }
    }

    private void showEndTipDialog() {
        // Shown under the tag "live_end_tip". Its single button dismisses the dialog and finishes
        // the activity.
        new HintTitleDialog.HintTitleDialogBuilder(this)
                .title("提示").titleBold()
                .content("当前直播已结束，即将回到直播广场")
                .textContentColor(R.color.rgb_666666)
                .textColor(R.color.rgb_0A8DFF, R.color.rgb_0A8DFF)
                .showOneButton(true)
                .button1("确定", new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "live_end_tip");
    }

    /**
     * The values are passed unchanged to setPlaySpeed.
     */
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            mVideoView.setPlaySpeed(65537);
        }

        @Override
        public void onClickFaster() {
            mVideoView.setPlaySpeed(131073);
        }

        @Override
        public void onClickSlower() {
            mVideoView.setPlaySpeed(65538);
        }
    };
}
