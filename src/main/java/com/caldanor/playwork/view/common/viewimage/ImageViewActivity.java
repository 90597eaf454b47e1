/*
 * Full-screen viewer that pages through a group chat's locally stored images, or shows a single
 * image or video message, using one ImageDetailFragment per page. onCreate reads the intent
 * extras; with "image_info" it loads the group's image messages, keeps those whose file is on
 * disk, and builds fileList from them in the same order, preferring the "origin.png" copy. The
 * menu actions (send, save, edit, locate in chat) read fileList at the pager's current index,
 * while onPageSelected reads messageBeanArrayList at the page position. An 8-second CountDownTimer
 * hides the bottom operation bar and is restarted on resume, page change and new intent. Original
 * images are downloaded on demand and swapped into the current fragment.
 */
package com.caldanor.playwork.view.common.viewimage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.MediaFileTypeUtils;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.VideoMsgInfo;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.icity.ib.util.DownloadUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.scan.ScanContentActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.GroupAlbumActivity;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.lib_media_picker.imageedit.IMGEditActivity;
import com.caldanor.playwork.lib_media_picker.imageedit.bean.ImageFunBean;
import com.caldanor.playwork.model.message.ImgMsgXmlBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.view.common.ImageMoreFunDialog;
import com.caldanor.playwork.view.common.viewimage.view.NoSwipeViewPager;
import com.caldanor.playwork.view.message.ForwardMessageActivity;
import com.caldanor.playwork.view.message.chat.SearchMsgHistoryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.sqlite.WhereBuilder;

public class ImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.id_viewpager)
    NoSwipeViewPager mViewPager;
    @BindView(R.id.rl_bottom_operation)
    RelativeLayout relativeLayout;

    @BindView(R.id.tv_origin_image)
    TextView originTextView;
    /**
     * Starts as the SD card root plus the configured image directory; onCreate appends the group
     * id.
     */
    private String dir = FileUtil.getSDCardRoot()+ AppConfig.getInstance().IMAGE_DIR;
    /**
     * Files shown by the pager: filled by getFiles in sliding mode, otherwise holding the single
     * imagePath file.
     */
    private List<File> fileList=new ArrayList<>();

    /**
     * Menu action ids: each is passed to an ImageFunBean, and onFunItemClick switches on the id
     * the dialog hands back.
     */
    private static final String IMAGE_DOWNLOAD = "imageDownload";
    private static final String IMAGE_EDIT = "imageEdit";
    private static final String SEND_TO_USER = "sendToUser";
    private static final String LOCATE_CHAT = "locateChat";
    String imageThumbUrl;
    String imagePath;
    String imageOriginPath;
    String videoVoice;
    /**
     * Read from the "isSlide" extra (default true); when true every local group image gets a page,
     * otherwise only the matching one.
     */
    private boolean isSlide = true;
    /**
     * Group image messages that have a local file; onPageSelected indexes it by page position, so
     * it must keep the same order as fileList.
     */
    ArrayList<MessageBean> messageBeanArrayList;
    private ArrayList<ImageFunBean> imageFunBeans = new ArrayList<>();
    private String groupIdData="";
    ImgMsgXmlBean imgMsgXmlBean;
    /**
     * Extra key put with value true into the RESULT_OK intent by the locate-in-chat action.
     */
    public static final String REQUEST_RESULT_CLOSE_ACTIVITY_2_CHAT = "closeActivity2Chat";
    VideoMsgInfo videoMsgInfo;
    /**
     * Hides the bottom bar when it finishes; start() is called again on resume, new intent and
     * page change so the 8-second count begins anew.
     */
    private CountDownTimer countDownTimer;
    String messageId;
    /**
     * Taken from the "is_own" extra; when true the "original image" button is never shown in
     * onCreate.
     */
    boolean isImageSend = false;
    /**
     * Message of the image being shown, set in onCreate by matching imagePath and in
     * onPageSelected by position; downloadImage and the origin button read it.
     */
    MessageBean currentMessageBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_viewpage);
        // Default menu entries; clickMore clears and rebuilds this list before every dialog.
        imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_to_users,SEND_TO_USER,getResources().getString(R.string.chat_image_send_to_chat)));
        imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_download,IMAGE_DOWNLOAD,getResources().getString(R.string.chat_image_save_image)));
        imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_edit,IMAGE_EDIT,getResources().getString(R.string.chat_image_edit)));
        imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_reloacation,LOCATE_CHAT,getResources().getString(R.string.chat_image_find_in_chat)));
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).transparentNavigationBar().navigationBarDarkIcon(false,1.0f).init();
        // Views must be bound before changeFunVisiable below touches relativeLayout, or it would
        // get a null view.
        ButterKnife.bind(this);
        String groupId=getIntent().getStringExtra("groupId");
        groupIdData = groupId;
        isSlide = getIntent().getBooleanExtra("isSlide", true);
        dir += groupId;
        imagePath = getIntent().getStringExtra("imagePath");

        videoVoice = getIntent().getStringExtra("videoVoice");
        if(getIntent().hasExtra("videoMsgInfo")){
            videoMsgInfo = (VideoMsgInfo) getIntent().getSerializableExtra("videoMsgInfo");
        }
        if(getIntent().hasExtra("messageId")){
            messageId = getIntent().getStringExtra("messageId");
        }
        // Runs after imagePath is read, so the bar is shown only for a non-blank image-type path.
        changeFunVisiable();
        // Chat-image mode: message list and origin button are set up here, and swiping is enabled
        // further down.
        if (getIntent().hasExtra("image_info") && getIntent().getParcelableExtra("image_info") != null) {
            imgMsgXmlBean = getIntent().getParcelableExtra("image_info");
            imageOriginPath = getIntent().getStringExtra("image_origin_path");
            isImageSend = getIntent().getBooleanExtra("is_own",false);
            imageThumbUrl = getIntent().getStringExtra("thumbUrl");
            // Loads the group's messages of type code 539.
            messageBeanArrayList = MessageBean.getGroupMessageBeanListByType(539, groupIdData, null, false);
            // Drops messages with no local file so the list lines up with the files getFiles will
            // find.
            handleShowList();
            // There is no break, so the last matching message wins. If no message matches,
            // currentMessageBean stays null and the "original image" button stays hidden.
            for(int i = 0;i < messageBeanArrayList.size();i++){
                if(imagePath.equals(messageBeanArrayList.get(i).imagePath)||imagePath.equals(messageBeanArrayList.get(i).imagePathOrigin)){
                    currentMessageBean = messageBeanArrayList.get(i);
                }
            }
            // For example group "g1" and image id "42" give the image directory plus
            // "g1/42origin.png"; with no matched message the path is empty.
            String filePathOrigin = currentMessageBean == null ? "" : FileUtil.getImageFilePath()+currentMessageBean.groupId+File.separator+currentMessageBean.imgSrc.id+"origin.png";
            // Shown only when a message matched, it is not the user's own send, the original is
            // not yet on disk, and the message's custom JSON has a non-blank "thumbUrl".
            originTextView.setVisibility(currentMessageBean != null&&!isImageSend&&!FileUtil.isFileExist(filePathOrigin)
                    &&!StringUtils.isBlank(JSONUtils.getString(currentMessageBean.custom, "thumbUrl", "")) ? View.VISIBLE : View.GONE);
            originTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is rebuilt at click time, since onPageSelected may have replaced
                    // currentMessageBean since onCreate.
                    String filePathOrigin = FileUtil.getImageFilePath()+currentMessageBean.groupId+File.separator+currentMessageBean.imgSrc.id+"origin.png";
                    downloadImage(filePathOrigin);
                }
            });
        }
        // Sliding mode needs isSlide and either a blank imagePath without a video or an image-type
        // path; && binds tighter than ||.
        if (isSlide&&(StringUtils.isBlank(imagePath)&&videoMsgInfo==null || MediaFileTypeUtils.isImageFileType(imagePath))) {
            if(!TextUtils.isEmpty(imageOriginPath)) {
                // Keeps only what follows the group id and its separator, e.g. "/x/g1/42.png"
                // split on "g1" gives "/42.png", then "42.png"; split treats groupId as a regular
                // expression.
                imageOriginPath = imageOriginPath.split(groupId)[1].substring(1);
            }
            if(!TextUtils.isEmpty(imagePath)) {
                imagePath = imagePath.split(groupId)[1].substring(1);
            }
            getFiles();
        }else if(!StringUtils.isBlank(imagePath)){
            // Outside sliding mode a non-blank path is shown as the only file.
            fileList.add(new File(imagePath));
        }

        int showItem=0;
        List<ImageDetailFragment> fragmentList = new ArrayList<>();
        // A video message gets its own page first, at index 0, built from the unmodified extras.
        if(videoMsgInfo!=null){
            ImageDetailFragment fragment = new ImageDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imagePath", imagePath);
            bundle.putString("videoVoice", videoVoice);
            bundle.putString("groupId", groupId);
            if(videoMsgInfo!=null){
                bundle.putSerializable("videoMsgInfo",videoMsgInfo);
            }

            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // Files are matched by "contains" against the shortened name, e.g. "42.png" in
        // ".../g1/42.png"; with no break, the last match sets showItem.
        if(fileList != null && fileList.size() > 0 && !StringUtils.isBlank(imagePath)) {
            for (int i = 0; i < fileList.size(); i++) {
                boolean isAdd = false;
                if (fileList.get(i).getAbsolutePath().contains(imagePath) || (!StringUtils.isBlank(imageOriginPath) && fileList.get(i).getAbsolutePath().contains(imageOriginPath))) {
                    showItem = i;
                    isAdd = true;
                }
                // In sliding mode every file gets a page; otherwise only the matching files do.
                if (isSlide || isAdd) {
                    ImageDetailFragment fragment = new ImageDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("imagePath", fileList.get(i).getAbsolutePath());
                    // Both keys get the same file, which is already the original when getFiles
                    // found one.
                    bundle.putString("imageOriginPath", fileList.get(i).getAbsolutePath());
                    bundle.putString("videoVoice", videoVoice);
                    bundle.putString("groupId", groupId);
                    if(videoMsgInfo!=null){
                        bundle.putSerializable("videoMsgInfo",videoMsgInfo);
                    }

                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                    mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
                    mViewPager.setAdapter(mAdapter);
                    mViewPager.setCurrentItem(showItem);
                }
            }
        }
        // This adapter over the full fragment list is the one kept; with no files and no video the
        // pager ends up empty.
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(showItem);
        // Eight seconds in all with one-second ticks; only onFinish does work.
        countDownTimer = new CountDownTimer(8000l, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Hide the bottom operation bar once the countdown ends
                relativeLayout.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
        // Swiping and the page-change listener are enabled only in chat-image mode, where
        // messageBeanArrayList exists for onPageSelected.
        if (getIntent().hasExtra("image_info") && getIntent().getParcelableExtra("image_info") != null) {
            mViewPager.setCanSwipe(true);
            mViewPager.addOnPageChangeListener(this);
        } else {
            mViewPager.setCanSwipe(false);
        }
        // Subscribes onReceiveSimpleEventMessage; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Expects currentMessageBean to be set; the source URL comes from its imgSrc or else the
     * "imageOriginUrl" extra, and a blank URL means nothing is downloaded and no dialog is shown.
     */
    private void downloadImage(String path){
        String orgSrc="";
        if(currentMessageBean.imgSrc != null){
            orgSrc = currentMessageBean.imgSrc.src;
        }else if(getIntent()!=null&&getIntent().hasExtra("imageOriginUrl")){
            orgSrc = getIntent().getStringExtra("imageOriginUrl");
        }
        if(!StringUtils.isBlank(orgSrc)){
            // The page is captured before the download so a result arriving after the user swiped
            // away is not shown on the wrong page.
            final int position = mViewPager.getCurrentItem();
            showProgressDialog();
            DownloadUtil.get().download(orgSrc, path, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // View updates are posted to the UI thread; the progress dialog is hidden
                    // whether or not the page still matches.
                    ImageViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The downloaded original replaces the image in the fragment at the
                            // pager's current position, if that is still the page it was started from.
                            if (mViewPager.getCurrentItem() == position) {
                                originTextView.setVisibility(View.GONE);
                                mAdapter.showOriginImage(file.getAbsolutePath());
                            }
                            hideProgressDialog();
                        }
                    });

                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    hideProgressDialog();
                }

            });
        }
    }

    /**
     * Filters messageBeanArrayList in place, keeping order and each message whose original or
     * normal file exists in the group's image folder.
     */
    private void handleShowList() {
        ArrayList<MessageBean> datas = new ArrayList<>();
        for(MessageBean messageBean:messageBeanArrayList){
            String filePath = FileUtil.getImageFilePath()+messageBean.groupId+File.separator+messageBean.imgSrc.id+".png";
            String filePathOrigin = FileUtil.getImageFilePath()+messageBean.groupId+File.separator+messageBean.imgSrc.id+"origin.png";
            if(FileUtil.isFileExist(filePathOrigin)){
                datas.add(messageBean);
            }else if(FileUtil.isFileExist(filePath)){
                datas.add(messageBean);
            }
        }
        messageBeanArrayList.clear();
        messageBeanArrayList.addAll(datas);
    }

    /**
     * Returns true, matching the ImmersionBar setup that onCreate performs itself.
     */
    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }

    /**
     * Bottom bar visible only for a non-blank path of an image file type, hidden otherwise.
     */
    private void changeFunVisiable() {
        if(StringUtils.isBlank(imagePath)){
            relativeLayout.setVisibility(View.GONE);
        }else {
            relativeLayout.setVisibility(MediaFileTypeUtils.isImageFileType(imagePath) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set in onCreate; showOriginImage in downloadImage and onPageSelected goes through it.
     */
    ImageViewActivity.MyFragmentAdapter mAdapter;

    @OnClick(R.id.iv_img_fun_back)
    public void onBackClick(View view){
        finish();
    }

    /**
     * Reuses the existing fileList and only moves the pager to the file named by the new intent's
     * "imagePath".
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String filePath;
        String groupId=intent.getStringExtra("groupId");
        filePath = intent.getStringExtra("imagePath");
        // The origin button is hidden when the new path already names an "origin" file.
        originTextView.setVisibility(filePath.contains("origin")?View.GONE:View.VISIBLE);
        if(!TextUtils.isEmpty(filePath)) {
            filePath = filePath.split(groupId)[1].substring(1);
            LogUtils.LbcDebug("onNewIntent ImagePath::::" + filePath);
        }

        int showItem=0;
        // The last file whose path contains the shortened name wins; an empty name matches every
        // file, so the last one is picked.
        for(int i=0;i<fileList.size();i++) {
            if(fileList.get(i).getAbsolutePath().contains(filePath)){
                showItem=i;
            }
        }
        LogUtils.LbcDebug("currentIndex::::" + showItem);
        mViewPager.setCurrentItem(showItem);
        // The second call asks for a smooth scroll to the same page.
        mViewPager.setCurrentItem(showItem,true);
        countDownTimer.start();
    }

    /**
     * Delivered on the main thread; a video-play event opens the menu in video mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage message) {
        switch (message.getAction()) {
            case "eventbus_video_play_event":
                clickMore(false);
                break;
            default:
                break;
        }
    }

    /**
     * Download saves the current file, list opens the group album with an empty task id, and more
     * opens the menu in image mode.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img_download:
                saveImage();
                break;
            case R.id.iv_img_list:
                Intent intent = new Intent();
                intent.putExtra("group_id", groupIdData);
                intent.putExtra("task_id", "");
                intent.setClass(this,  GroupAlbumActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_img_fun_more:
                clickMore(true);
                break;
        }
    }

    /**
     * Video mode offers two entries, send and save video; image mode offers four; both share the
     * IMAGE_DOWNLOAD id, and isImage decides which save runs.
     */
    private void clickMore(boolean isImage) {
        if (!isImage) {
            imageFunBeans.clear();
            imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_to_users,SEND_TO_USER,getResources().getString(R.string.chat_image_send_to_chat)));
            imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_download,IMAGE_DOWNLOAD,getResources().getString(R.string.chat_video_save_video)));
        } else {
            imageFunBeans.clear();
            imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_to_users,SEND_TO_USER,getResources().getString(R.string.chat_image_send_to_chat)));
            imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_download,IMAGE_DOWNLOAD,getResources().getString(R.string.chat_image_save_image)));
            imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_edit,IMAGE_EDIT,getResources().getString(R.string.chat_image_edit)));
            imageFunBeans.add(new ImageFunBean(R.drawable.ic_fun_image_reloacation,LOCATE_CHAT,getResources().getString(R.string.chat_image_find_in_chat)));
        }
        // The dialog also gets the current file's path, or an empty string when a video message is
        // shown.
        new ImageMoreFunDialog(this, new ImageMoreFunDialog.MenuItemOnClickListener() {
            @Override
            public void onFunItemClick(ImageFunBean imageFunBean) {
                switch (imageFunBean.getFunId()) {
                    case IMAGE_DOWNLOAD:
                        if (isImage)
                            saveImage();
                        else
                            saveVideo();
                        break;
                    case IMAGE_EDIT:
                        // Opens the editor on the file at the pager's current index.
                        Intent intentEdit = new Intent(ImageViewActivity.this, IMGEditActivity.class);
                        intentEdit.putExtra("IMAGE_PATH", fileList.get(mViewPager.getCurrentItem()).getAbsolutePath());
                        intentEdit.putExtra("IMAGE_ENCODING_TYPE", 0);
                        intentEdit.putExtra("IS_COVER_ORIGIN_IMG", false);
                        intentEdit.putExtra("IS_FROM_CHAT_IMAGE", true);
                        startActivity(intentEdit);
                        break;
                    case SEND_TO_USER:
                        // A video with a known message id is forwarded as that message; anything
                        // else is sent as the current file under the "edit_image" action.
                        if(videoMsgInfo!=null&&!StringUtils.isBlank(messageId)){
                            Intent intentForward = new Intent(ImageViewActivity.this, ForwardMessageActivity.class);
                            intentForward.putExtra("messageId", messageId);
                            intentForward.putExtra("messageContent", PlayWorkApplication.getInstance().getString(R.string.chat_message_type_video_playback));
                            intentForward.putExtra("isMerge", 0);
                            startActivity(intentForward);
                        }else {
                            Intent intentSend = new Intent(ImageViewActivity.this, ForwardMessageActivity.class);
                            intentSend.setAction("edit_image");
                            intentSend.putExtra("file_path", fileList.get(mViewPager.getCurrentItem()).getAbsolutePath());
                            LogUtils.LbcDebug("path::"+fileList.get(mViewPager.getCurrentItem()).getAbsolutePath());
                            startActivity(intentSend);
                        }
                        break;
                    case LOCATE_CHAT:
                        // The file name without its extension and origin suffix is used as the
                        // search term for the message.
                        String fileName = fileList.get(mViewPager.getCurrentItem()).getName();
                        String id = fileName.substring(0, fileName.lastIndexOf('.'));
                        // For example "42origin.png" gives "42origin" and then "42".
                        if (id.endsWith("origin")) {
                            id = id.substring(0, id.length() - "origin".length());
                        }
                        // Yields null when no sent message matches, and that value is dispatched
                        // unchanged.
                        MessageBean toChatMessageBean = getGroupMessageBeanHistory(groupIdData, id);
                        Dispatcher.getInstance().dispatchUpdateUIEvent(SearchMsgHistoryActivity.JUMP_HISTORY_MSG, toChatMessageBean);
                        setResult(RESULT_OK, new Intent().putExtra(REQUEST_RESULT_CLOSE_ACTIVITY_2_CHAT, true));
                        // Closes every open instance of these three activity classes, this one
                        // included.
                        BaseApplication.getInstance().closeAllActivityByName(ImageViewActivity.class);
                        BaseApplication.getInstance().closeAllActivityByName(GroupAlbumActivity.class);
                        BaseApplication.getInstance().closeAllActivityByName(SearchMsgHistoryActivity.class);
                        break;
                }
            }

            @Override
            public void onQRClick(String content) {
                // A leading zero-width no-break space (byte order mark) is stripped before the URL
                // check.
                if (!StringUtils.isBlank(content) && content.startsWith("\uFEFF")) {
                    content = content.replace("\uFEFF", "");
                }
                if (StringUtil.checkIfUrl(content)) {
                    Uri uri = Uri.parse(content);
                    // The "jsbType" query parameter picks the web container: 1 opens the first
                    // route, a missing or non-numeric value keeps 2 and uses the level-2 web
                    // route; non-URL content goes to the scan result screen.
                    int openWebVersion = 2;
                    if (null != uri.getQueryParameter("jsbType")) {
                        try{
                            openWebVersion = Integer.parseInt(uri.getQueryParameter("jsbType"));
                        } catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }
                    if (openWebVersion == 1) {
                        ARouter.getInstance().build("/web1/WebMainActivity").withString("title", "").withString("url", content).navigation();
                    } else {
                        IcityBean icityBean = new IcityBean();
                        icityBean.setType("web");
                        icityBean.setGotoUrl(content);
                        icityBean.setLevel(2);
                        icityBean.setName("");
                        ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", icityBean);
                    }
                } else {
                    Intent intent = new Intent(ImageViewActivity.this, ScanContentActivity.class);
                    intent.putExtra("scan_content", content);
                    startActivity(intent);
                }
            }

            @Override
            public void onConfirmClick(ImageMoreFunDialog dialog, int pos) {
            }
        }, imageFunBeans, videoMsgInfo!=null?"":fileList.get(mViewPager.getCurrentItem()).getAbsolutePath()).show();
    }

    @Override
    protected void onResume() {
        LogUtils.LbcDebug("onResume");
        // Refreshes bar visibility and restarts the hide countdown whenever the activity comes
        // back.
        changeFunVisiable();
        if(countDownTimer!=null)
            countDownTimer.start();
        super.onResume();
    }
    /**
     * Holds the same list it is given and returns the prebuilt fragment for each position.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<ImageDetailFragment> fragmentList;

        public MyFragmentAdapter(FragmentManager fm,List<ImageDetailFragment> data) {
            super(fm);
            this.fragmentList=data;
        }
        @Override
        public ImageDetailFragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public List<ImageDetailFragment> getFragmentList(){
            return fragmentList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Targets the fragment at the pager's current item rather than a passed position.
         */
        public void showOriginImage(String imagePath){
            fragmentList.get(mViewPager.getCurrentItem()).showOriginImage(imagePath);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page position indexes messageBeanArrayList directly, relying on it matching
        // fileList's order.
        currentMessageBean = messageBeanArrayList.get(position);
        String filePathOrigin = FileUtil.getImageFilePath()+currentMessageBean.groupId+File.separator+currentMessageBean.imgSrc.id+"origin.png";
        String thumbUrl = JSONUtils.getString(currentMessageBean.custom, "thumbUrl", "");
        // Here the button hides when the sender is the logged-in user, the original exists, or
        // "thumbUrl" is blank.
        originTextView.setVisibility(currentMessageBean.sendMessageUser.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)||FileUtil.isFileExist(filePathOrigin)
                ||StringUtils.isBlank(thumbUrl)?View.GONE:View.VISIBLE);
        // An original already on disk replaces the shown image at once.
        if(FileUtil.isFileExist(filePathOrigin)&&mAdapter!=null){
            mAdapter.showOriginImage(filePathOrigin);
        }
        changeFunVisiable();
        if(countDownTimer!=null)
            countDownTimer.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from touching views after destruction; nulling lets onResume's
        // check skip it.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Saves the currently shown image to the SD card.
     */
    private void saveImage() {
        // Saves the file at the pager's current index in fileList.
        File file = fileList.get(mViewPager.getCurrentItem());
        FileUtil.saveImgToSDCard(this,file.getAbsolutePath(), file.getName(), true, true);
    }

    private void saveVideo() {
        String videoPath = "";
        if(videoMsgInfo!=null){
            // The video is looked up in the group's image folder by its message name and saved
            // only when that file exists; otherwise nothing happens.
            videoPath = FileUtil.getImageFilePath() + groupIdData + File.separator + videoMsgInfo.name;
            if (FileUtil.isFileExist(videoPath)) {
                File file = new File(videoPath);
                FileUtil.saveImgToSDCard(this,file.getAbsolutePath(), file.getName(), true, true);
            }
        }

    }

    /**
     * Finds a sent message of type 3 or 4 in the group whose content contains the given text; e.g.
     * "42" becomes the LIKE pattern "%42%"; any database error is printed and null returned.
     */
    public MessageBean getGroupMessageBeanHistory(String groupId, String context) {
        MessageBean toChatMessageBean = null;
        try {
            List<MessageBean> messageBeans = DbCacheUtils.getDb().selector(MessageBean.class)
                    .where("groupId", "=", groupId)
                    .and("content", "like", String.format("%%%s%%", context))
                    .and("isSendSuccess", "=", true)
                    .and(WhereBuilder.b("type", "=", 4)
                            .or("type", "=", 3))
                    .orderBy("sendTime", true)
                    .findAll();
            // With the xUtils orderBy flag true meaning descending, the first result is the latest
            // sent.
            if (messageBeans != null && messageBeans.size() > 0) {
                toChatMessageBean = messageBeans.get(0);
                LogUtils.LbcDebug("messageBeanSize::" + messageBeans.size());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toChatMessageBean;
    }

    /**
     * Rebuilds fileList from messageBeanArrayList, taking "<id>origin.png" when present, else
     * "<id>.png", and skipping messages with neither.
     */
    public void getFiles() {
        fileList.clear();
        for(MessageBean messageBean:messageBeanArrayList){
            String filePath = FileUtil.getImageFilePath()+messageBean.groupId+File.separator+messageBean.imgSrc.id+".png";
            String filePathOrigin = FileUtil.getImageFilePath()+messageBean.groupId+File.separator+messageBean.imgSrc.id+"origin.png";
            // Prefer the original image, fall back to the normal one
            if(!FileUtil.isFileExist(filePathOrigin)){
                filePathOrigin = filePath;
            }
            File file=new File(filePathOrigin);
            if(file.exists()){
                fileList.add(file);
            }
        }

    }

}
