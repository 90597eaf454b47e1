/*
 * Shows one media item full screen: a zoomable local image, a local video, or a chat video that is
 * downloaded first when it is not yet on disk. onCreate reads the paths, mute flag, optional
 * VideoMsgInfo and group id from the arguments, and onCreateView picks the branch, with
 * VideoMsgInfo taking priority over imagePath. Download callbacks switch to the UI thread, where a
 * finished download starts playback through startPlayVideo. startPlayVideo also builds the
 * MmediaController that onPause uses. isVideoInLoacal records whether the file at videoRealPath is
 * complete, and onDestroy deletes that file when it is not.
 */
package com.caldanor.playwork.view.common.viewimage;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.caldanor.icity.base.util.MediaFileTypeUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.VideoMsgInfo;
import com.caldanor.icity.ib.util.DownloadUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.common.progressbar.PieAndNumProgress;
import com.caldanor.playwork.view.common.viewimage.view.MmediaController;
import com.caldanor.playwork.widget.largeimage.LargeImageView;
import com.caldanor.playwork.widget.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ImageDetailFragment extends Fragment {
    /**
     * Built from the image directory, the group id, a separator and the video's name; set only in
     * the VideoMsgInfo branch.
     */
    String videoRealPath;
    private String imagePath;
    private String imageOriginPath;
    private String videoVoice;

    LargeImageView largeImageView;
    ImageView closeImg;

    VideoView videoView;
    RelativeLayout playParent;
    ImageView videoStartImage;
    ImageView videoFirstFrame;
    PieAndNumProgress pieAndNumProgress;
    RelativeLayout videoControllerLayout;
    private MmediaController mmediaController;
    MmediaController.OnFunctionClickCallback onFunctionClickCallback;
    VideoMsgInfo videoMsgInfo;

    private String qrData = null;
    private String editImagePath = "";
    String groupId;
    /**
     * True once the video is known to be on disk, either found at start or downloaded; onDestroy
     * keeps the file only when this is true.
     */
    boolean isVideoInLoacal = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrData = null;
        // getArguments must be non-null; the blank defaults keep null paths out of the StringUtils
        // and file-type checks.
        imagePath = getArguments().getString("imagePath", "");
        imageOriginPath = getArguments().getString("imageOriginPath", "");
        videoVoice = getArguments().getString("videoVoice", "");
        // When present, this sends onCreateView down the chat-video branch whatever imagePath
        // holds.
        videoMsgInfo = (VideoMsgInfo) getArguments().getSerializable("videoMsgInfo");
        groupId = getArguments().getString("groupId","");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_fragment_image_show, container, false);
        largeImageView = view.findViewById(R.id.zoom_img);
        videoView = (VideoView) view.findViewById(R.id.vv_view);
        playParent = (RelativeLayout) view.findViewById(R.id.rl_video_layout);
        videoStartImage = (ImageView) view.findViewById(R.id.iv_video_start_stop);
        videoFirstFrame = (ImageView) view.findViewById(R.id.iv_video_first_frame);
        pieAndNumProgress = (PieAndNumProgress) view.findViewById(R.id.progress_circle);
        closeImg = (ImageView) view.findViewById(R.id.iv_video_play_close);
        videoControllerLayout = view.findViewById(R.id.rl_video_control);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the fragment closes its host activity.
                getActivity().finish();
            }
        });

        if (videoMsgInfo != null) {
            largeImageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoRealPath = FileUtil.getImageFilePath() + groupId + File.separator + videoMsgInfo.name;

            if (videoMsgInfo != null) {
                // When the file is missing, the thumbnail from simpleUrl and the progress pie are
                // shown while the video downloads to the same directory and name as videoRealPath.
                if (!FileUtil.isFileExist(videoRealPath)) {
                    pieAndNumProgress.setVisibility(View.VISIBLE);
                    videoControllerLayout.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(videoMsgInfo.simpleUrl).placeholder(R.drawable.baselib_file_type_video)
                            .into(videoFirstFrame);
                    downloadVideoFrom(videoMsgInfo.url, view);
                } else {
                    // The file was downloaded earlier, so it plays directly and onDestroy keeps
                    // it.
                    isVideoInLoacal = true;
                    videoControllerLayout.setVisibility(View.GONE);
                    startPlayVideo(videoRealPath, view);
                }
            }
        } else if (!StringUtils.isBlank(imagePath) && MediaFileTypeUtils.isVideoFileType(imagePath)) {
            // Plain video path: played without the download controls.
            videoControllerLayout.setVisibility(View.GONE);
            startPlayVideo(imagePath, view);
        } else if (MediaFileTypeUtils.isImageFileType(imagePath)) {
            largeImageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            videoControllerLayout.setVisibility(View.GONE);

            // 判断原图是否存在,存在则显示原图
            if (FileUtil.isFileExist(imageOriginPath)) {
                largeImageView.setImage(new FileBitmapDecoderFactory(new File(imageOriginPath)));
            } else {
                largeImageView.setImage(new FileBitmapDecoderFactory(new File(imagePath)));
            }
            // The getActivity check skips finishing once the fragment is detached.
            largeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }

        return view;
    }

    /**
     * largeImageView is assigned in onCreateView, so this works only after the view exists.
     */
    public void showOriginImage(String imageOriginPath) {
        largeImageView.setImage(new FileBitmapDecoderFactory(new File(imageOriginPath)));
        largeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void startPlayVideo(String videoRecallPath, View view) {
        Uri videoUri = Uri.parse(videoRecallPath);

        // Only the exact value mute silences playback. The listener is set before setVideoURI so
        // it is in place when the player is prepared, and volume 0,0 zeroes both channels.
        if (!StringUtils.isBlank(videoVoice) && videoVoice.equals("mute")){
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(0,0);
                }
            });
        }
        videoView.setVideoURI(videoUri);
        videoView.start();
        // Pause and start toggle the overlay play icon, close finishes the activity, and more
        // posts an event on the default EventBus.
        onFunctionClickCallback = new MmediaController.OnFunctionClickCallback() {
            @Override
            public void onVideoPause() {
                videoStartImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoStart() {
                videoStartImage.setVisibility(View.GONE);
            }

            @Override
            public void onPageCloseClick() {
                getActivity().finish();
            }

            @Override
            public void onPageMoreClick() {
                EventBus.getDefault().post(new SimpleEventMessage("eventbus_video_play_event"));
            }
        };

        videoStartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the file exists, playback resumes through the controller; otherwise the
                // thumbnail is reloaded and the download starts again.
                if (FileUtil.isFileExist(videoRecallPath)){
                    mmediaController.startVideoPlay();
                }else {
                    pieAndNumProgress.setVisibility(View.VISIBLE);
                    File imageFile = new File(videoMsgInfo.simpleUrl);
                    // The signature combines file length and modification time, so Glide treats a
                    // changed file at that path as a new cache entry.
                    Glide.with(getActivity())
                            .load(videoMsgInfo.simpleUrl).asBitmap().centerCrop().placeholder(R.drawable.img_veriticl)
                            .signature(new StringSignature(imageFile.length() + "@" + imageFile.lastModified()))
                            .into(videoFirstFrame);
                    downloadVideoFrom(videoMsgInfo.url, v);
                }
            }
        });
        // Built last because it needs the callback above; each call to startPlayVideo replaces the
        // previous controller.
        mmediaController = new MmediaController(getActivity())
                .setPlayerParent(playParent)
                .setPlayer(videoView)
                .setContentView(view)
                .setOnFunctionClickCallback(onFunctionClickCallback)
                .build();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the video branches build a controller, so image mode skips this.
        if (mmediaController != null){
            mmediaController.pauseVideo();
            videoStartImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {

        // Deletes the file at videoRealPath unless it was found on disk or its download succeeded.
        if (!isVideoInLoacal){
            FileUtil.deleteFile(videoRealPath);
        }
        DownloadUtil.get().cancel();
        super.onDestroy();
    }

    private void downloadVideoFrom(final String url, final View v) {
        // Directory only; the file name is passed separately, and directory plus name equals
        // videoRealPath.
        final String videoReallPath = FileUtil.getImageFilePath() + groupId + File.separator;
        DownloadUtil.get().download(url, videoReallPath, videoMsgInfo.name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Set before the activity check, so a finished file is kept by onDestroy even
                // after the screen is gone.
                isVideoInLoacal = true;
                // Each callback changes views only through runOnUiThread, and only while an
                // activity is attached.
                if (getActivity() != null && pieAndNumProgress != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoControllerLayout.setVisibility(View.GONE);
                            videoFirstFrame.setVisibility(View.GONE);
                            pieAndNumProgress.setVisibility(View.GONE);
                            startPlayVideo(videoReallPath + videoMsgInfo.name, v);
                        }
                    });
                }
            }

            @Override
            public void onDownloading(final int progress) {
                if (getActivity() != null && pieAndNumProgress != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pieAndNumProgress.setProgress(progress);
                        }
                    });

                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (getActivity() != null && pieAndNumProgress != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Marks the file as incomplete, so onDestroy deletes it.
                            isVideoInLoacal = false;
                            pieAndNumProgress.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }
}
