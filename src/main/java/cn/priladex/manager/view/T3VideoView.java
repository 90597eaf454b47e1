/*
 * Hosts a video surface, a background image, a frame-by-frame loading animation and an info label
 * inside one FrameLayout, and binds a VideoRenderer to that surface. updateRender builds the
 * renderer only while the AVDEngine is working, and dispose releases it. setVideo switches between
 * placeholder and surface, and a first-frame callback then hides the placeholders on the main
 * thread and notifies one listener. videoParams records which user and device the view is bound
 * to. When movement is enabled, a pinch scales the whole view from 1x to 3x about its centre, and
 * a one-finger drag while zoomed sends clamped pan offsets to the renderer.
 */
package cn.priladex.manager.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.VideoRenderer;
import cn.priladex.manager.R;
import cn.priladex.manager.service.MeetingManager;
import cn.priladex.manager.util.RxSyncTask;
import cn.priladex.manager.util.StringUtils;

import tee3.webrtc.EglRenderer;
import tee3.webrtc.RendererCommon;
import tee3.webrtc.TextureViewRenderer;

public class T3VideoView extends FrameLayout {

    private static final String TAG = "T3VideoView";

    private final Context context;

    public TextureViewRenderer glView;

    private ImageView background;
    private ImageView ivLoadVideoAnim;
    private TextView tvVideoInfo;


    /**
     * True only after updateRender has built a renderer; a failed updateRender or a dispose sets
     * it back to false.
     */
    private boolean isUpdatedRender;

    private VideoRenderer mRenderer;

    private AnimationDrawable animationDrawable;

    /**
     * One instance that setVideoParams copies into field by field; recoverVideoParams replaces it
     * with a new one.
     */
    private MeetingManager.VideoParams videoParams = new MeetingManager.VideoParams("", "", "");

    private boolean isDispose;

    private boolean isShowLoadAnim;    //是否开启等待动画

    private boolean isStartLoadAnim;  //是否加载动画

    private boolean setZOrderOnTop;  //窗口是否要绘制在其他之上

    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;

    private int screenWidth;

    private int screenHeight;

    private int backgroundResId;

    private Bitmap backgroundBitmap;

    private FirstFrameComingListener firstFrameListener;

    //控制缩放还是拖动
    private boolean enableMovement = false; //控制视图是否可拖动缩放
    private boolean enableTouchEvent = true;

    /**
     * Applied as the view's scaleX/scaleY and kept within SCALE_MIN..SCALE_MAX, so 1.0 means not
     * zoomed.
     */
    float scale = 1.0f;//缩放系数
    private static final float SCALE_MAX = 3.0f;
    private static final float SCALE_MIN = 1.0f;
    //放大系数
    private static final int SCALE_FACTOR = 600;

    //偏移x 偏移y
    float offsetX;
    float offsetY;

    //多少距离范围能处理拖动move
    private float touchSlop = ViewConfiguration.getTouchSlop();

    //前一个距离
    float preSpan;

    //最新坐标
    float rawX = 0.0f;
    float rawY = 0.0f;

    //最后一次的x  y
    float lastX = 0.0f;
    float lastY = 0.0f;

    /**
     * Total pan already sent to the renderer since the last pinch began, kept within
     * ±(scale-1)*screen size/2 per axis.
     */
    float sumOffsetX;
    float sumOffsetY;

    //普通模式
    private static final int MODE_DRAG = 1;
    //缩放模式
    private static final int MODE_ZOOM = 2;
    //当前的模式
    private int mode = 0; //无模式

    ScaleGestureDetector scaleGestureDetector = null;

    int width;
    int height;


    public T3VideoView(Context context) {
        this(context, null);
    }

    public T3VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before init because init uses isShowVideoInfo and isShowLoadAnim.
     * scalingType 0 maps to fill, 1 to fit and 2 to balanced; any other value keeps the
     * SCALE_ASPECT_FILL default.
     */
    public T3VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.T3VideoView);
        isShowLoadAnim = ta.getBoolean(R.styleable.T3VideoView_enableLoadAnim, true);
        isStartLoadAnim = ta.getBoolean(R.styleable.T3VideoView_startLoadAnim, true);
        isShowVideoInfo = ta.getBoolean(R.styleable.T3VideoView_showVideoInfo, false);
        setZOrderOnTop = ta.getBoolean(R.styleable.T3VideoView_setZOrderOnTop, false);

        int scaleType = ta.getInt(R.styleable.T3VideoView_scalingType, 0);

        switch (scaleType) {
            case 0:
                scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                break;
            case 1:
                scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                break;
            case 2:
                scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
                break;

        }
        ta.recycle();
        init(context);
    }

    public T3VideoView(Context context, RendererCommon.ScalingType scalingType, boolean setZOrderOnTop) {
        super(context);
        this.context = context;
        this.setZOrderOnTop = setZOrderOnTop;
        isShowLoadAnim = true;
        isStartLoadAnim = true;
        isShowVideoInfo = false;
        this.scalingType = scalingType;
        init(context);
    }

    public T3VideoView(Context context, RendererCommon.ScalingType scalingType, boolean setZOrderOnTop, boolean isShowLoadAnim, boolean isStartLoadAnim) {
        super(context);
        this.context = context;
        this.setZOrderOnTop = setZOrderOnTop;
        this.isShowLoadAnim = isShowLoadAnim;
        this.isStartLoadAnim = isStartLoadAnim;
        this.isShowVideoInfo = false;
        this.scalingType = scalingType;
        init(context);
    }

    public T3VideoView(Context context, boolean setZOrderOnTop) {
        super(context);
        this.context = context;
        this.setZOrderOnTop = setZOrderOnTop;
        isShowLoadAnim = true;
        isStartLoadAnim = true;
        isShowVideoInfo = false;
        init(context);
    }

    /**
     * Inflates the layout into this view (attachToRoot true), then caches the child views. The
     * cast of the iv_anim drawable needs the layout to give that ImageView an AnimationDrawable.
     * If the engine is not working yet, updateRender leaves no renderer and must be called again
     * later.
     */
    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.t3video_view, this, true);
        glView = (TextureViewRenderer) view.findViewById(R.id.gl_view);
        Tlog.w(TAG, "init() -> T3VideoView: " + hashCode());
        background = (ImageView) view.findViewById(R.id.iv_bg_img);
        ivLoadVideoAnim = (ImageView) view.findViewById(R.id.iv_anim);
        tvVideoInfo = (TextView) view.findViewById(R.id.tv_video_info);
        showVideoInfo(isShowVideoInfo);
        DisplayMetrics dm = getDisplayMetrics();
        // Real metrics include system bars, so the pan limits in onTouchEvent are based on the
        // full screen size.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 拖动缩放时使用的手势识别
        scaleGestureDetector = new ScaleGestureDetector(context, new simpleScaleGestureListener());

        updateRender();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        animationDrawable = (AnimationDrawable) ivLoadVideoAnim.getDrawable();
        // The animation runs only when both flags allow it; otherwise the image is GONE and takes
        // no space.
        if (isShowLoadAnim) {   //是否开启等待动画
            if (isStartLoadAnim) {
                animationDrawable.start();
                ivLoadVideoAnim.setVisibility(VISIBLE);
            } else {
                ivLoadVideoAnim.setVisibility(GONE);
            }
        } else {
            ivLoadVideoAnim.setVisibility(GONE);
        }
    }


    /**
     * Any earlier renderer is disposed before a new one is bound to the same glView, so only the
     * newest one drives the surface. The current scalingType and the global auto-rotation setting
     * are applied to each new renderer.
     */
    public void updateRender() {
        if (!AVDEngine.instance().isWorking()) {
            isUpdatedRender = false;
            Tlog.i(TAG, "updateRender() -> AVDEngine is not working!");
            return;
        }
        if (mRenderer != null) {
            Tlog.i(TAG, "updateRender() -> has disposed!");
            mRenderer.dispose();
        }
        mRenderer = new VideoRenderer(glView);
        mRenderer.setScalingType(scalingType);
        mRenderer.setAutoRotation(MVideo.isAutoRotation());

        Tlog.w(TAG, "updateRender() -> T3VideoView: " + hashCode()
                + ", render: " + mRenderer.hashCode()
                + ", glView: " + glView.hashCode());

        isDispose = false;
        isUpdatedRender = true;
    }

    /**
     * 获取视频每一帧的数据
     */
    public boolean frameSampleCapture(EglRenderer.FrameListener l) {
        // Returns false when no renderer exists; otherwise returns whatever the renderer reports.
        return mRenderer != null && mRenderer.frameSampleCapture(l);
    }

    public boolean isUpdatedRender() {
        return isUpdatedRender;
    }

    /**
     * Releases the renderer and clears isUpdatedRender; updateRender must run before the view can
     * render again.
     */
    public void dispose() {
        Tlog.w(TAG, "dispose() -> T3VideoView: " + hashCode()
                + ", render: " + (mRenderer == null ? "" : mRenderer.hashCode())
                + ", glView: " + glView.hashCode());

        if (mRenderer != null) {
            mRenderer.dispose();
        }
        isDispose = true;
        isUpdatedRender = false;
    }

    /**
     * Does nothing if the layout gave no AnimationDrawable; otherwise shows the image and starts
     * it.
     */
    public void startLodaAnim() {
        if (animationDrawable != null) {
            ivLoadVideoAnim.setVisibility(VISIBLE);
            animationDrawable.start();
        }
    }

    public void stopLoadAnim() {
        if (animationDrawable != null) {
            ivLoadVideoAnim.setVisibility(GONE);
            animationDrawable.stop();
        }
    }

    /**
     * True only when a renderer exists and reports a non-empty video id.
     */
    public boolean hasVideo() {
        return StringUtils.isNotEmpty(mRenderer == null ? null : mRenderer.getVideoId());
    }

    public boolean hasBindUser() {
        return StringUtils.isNotEmpty(videoParams.getUserId());
    }

    public boolean hasBindDevice() {
        return StringUtils.isNotEmpty(videoParams.getDeviceId());
    }

    public String getBindUserId() {
        // Returns "" instead of null, so callers can compare ids directly.
        return TextUtils.isEmpty(videoParams.getUserId()) ? "" : videoParams.getUserId();
    }

    public String getBindDeviceId() {
        return TextUtils.isEmpty(videoParams.getDeviceId()) ? "" : videoParams.getDeviceId();
    }

    public String getVideoId() {
        return (mRenderer == null || TextUtils.isEmpty(mRenderer.getVideoId())) ? "" : mRenderer.getVideoId();
    }

    /**
     * Call only after updateRender has created a renderer. The first-frame work is posted to the
     * main thread, so the view changes run there whichever thread delivers the frame.
     */
    public void setVideo(String videoId) {
        mRenderer.setFirstFrameCallback(new VideoRenderer.FirstFrameCallback() {
            @Override
            public void onFirstFrameArrived(VideoRenderer render) {
                RxSyncTask.getInstance().executeOnMainThread(new RxSyncTask.Action02() {
                    @Override
                    public void onTask() {
                        background.setVisibility(INVISIBLE);
                        ivLoadVideoAnim.setVisibility(INVISIBLE);
                        glView.setVisibility(VISIBLE);
                        animationDrawable.stop();
                        if (null != firstFrameListener)
                            firstFrameListener.onFirstFrameComingListener();
                    }
                });
            }
        });
        // With a non-empty id, the background is hidden and the animation shown, but glView stays
        // as it is until the first frame arrives. With an empty id, the surface is filled black
        // and hidden and the background shown.
        if (!StringUtils.isNotEmpty(videoId)) {  //如果收不到视频
            background.setVisibility(VISIBLE);
        }
        if (StringUtils.isNotEmpty(videoId)) {
            background.setVisibility(INVISIBLE);
            if (isShowLoadAnim) {
                ivLoadVideoAnim.setVisibility(VISIBLE);
                animationDrawable.start();
            }
        } else {
            mRenderer.fillBlack();
            glView.setVisibility(INVISIBLE);
            background.setVisibility(VISIBLE);
            if (isShowLoadAnim) {
                ivLoadVideoAnim.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Read by init through showVideoInfo; setShowVideoInfo changes only this flag, and
     * showVideoInfo must be called to update the label.
     */
    private boolean isShowVideoInfo;
    public void showVideoInfo(boolean visibility) {
        if (visibility) {
            tvVideoInfo.setVisibility(VISIBLE);
        } else {
            tvVideoInfo.setVisibility(GONE);
        }
    }

    public void updateVideoInfo(String videoInfo) {
        tvVideoInfo.setText(videoInfo);
    }

    public boolean getZOrderOnTop() {
        return setZOrderOnTop;
    }

    public VideoRenderer getRender() {
        return mRenderer;
    }

    public void setShowVideoInfo(boolean isShowVideoInfo) {
        this.isShowVideoInfo = isShowVideoInfo;
    }

    public ImageView getBgImageView() {
        return background;
    }

    public MeetingManager.VideoParams getVideoParams() {
        return videoParams;
    }

    /**
     * Copies into the existing object rather than keeping the argument, so a reference from
     * getVideoParams stays current. Null or empty ids and names become "", and deviceType is
     * copied as is.
     */
    public void setVideoParams(MeetingManager.VideoParams videoParams) {
        Tlog.i(TAG, "setVideoParams: " + videoParams.toString());
        this.videoParams.setUserId(TextUtils.isEmpty(videoParams.getUserId()) ? "" : videoParams.getUserId());
        this.videoParams.setUserName(TextUtils.isEmpty(videoParams.getUserName()) ? "" : videoParams.getUserName());
        this.videoParams.setDeviceId(TextUtils.isEmpty(videoParams.getDeviceId()) ? "" : videoParams.getDeviceId());
        this.videoParams.setDeviceType(videoParams.getDeviceType());
    }

    /**
     * Replaces the object, so references taken earlier from getVideoParams no longer follow this
     * view.
     */
    public void recoverVideoParams() {
        stopLoadAnim();
        this.videoParams = new MeetingManager.VideoParams("", "");
    }

    public void setImageResource(int resId) {
        backgroundResId = resId;
        background.setImageResource(resId);
    }

    /**
     * Turns on the drawing cache of the background image and returns that cache.
     */
    public Bitmap getImageBitmap() {
        background.setDrawingCacheEnabled(true);
        return background.getDrawingCache();
    }

    public void setImageBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        background.setImageBitmap(bitmap);
    }

    /**
     * The stored resource id wins over the stored bitmap; with neither set, it falls back to the
     * videoView_bg colour.
     */
    public void recoverBackground() {
        if (backgroundResId != 0)
            background.setImageResource(backgroundResId);
        else if (backgroundBitmap != null)
            background.setImageBitmap(backgroundBitmap);
        else
            background.setImageResource(R.color.videoView_bg);
    }

    /**
     * Stored for renderers created later by updateRender and applied at once to the current one.
     */
    public void setScalingType(RendererCommon.ScalingType type) {
        scalingType = type;
        if (mRenderer != null) {
            mRenderer.setScalingType(type);
        }
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        glView.setVisibility(visibility);
    }

    @Override
    public String toString() {
        return TAG + ": " + hashCode() + " {videoParams: " + videoParams.hashCode() + " = " + videoParams + "}";
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private DisplayMetrics getDisplayMetrics() {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;

    }


    public void setEnableMovement(boolean enableMovement) {
        this.enableMovement = enableMovement;
    }

    public void setEnableTouchEvent(boolean enableTouchEvent) {
        this.enableTouchEvent = enableTouchEvent;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!enableTouchEvent)
            return false;
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(enableMovement) {
                    if (mode == MODE_DRAG) {
                        // Panning only makes sense when zoomed in; at scale 1 drags are ignored.
                        if (scale > SCALE_MIN) {    //只有大于1才能控制位置
                            offsetX = 0.0f;
                            offsetY = 0.0f;
                            // Each axis is measured against the previous event, not the gesture
                            // start, so a step smaller than touchSlop between two events adds
                            // nothing on that axis.
                            if (Math.abs(rawX - lastX) >= touchSlop) {
                                offsetX = rawX - lastX;
                            }
                            if (Math.abs(rawY - lastY) >= touchSlop) {
                                offsetY = rawY - lastY;
                            }
                            int offsetXMax = (int) (((scale - 1) * screenWidth) / 2);
                            int offsetYMax = (int) (((scale - 1) * screenHeight) / 2);
                            if (Math.abs(sumOffsetX + offsetX) > offsetXMax) {
                                // Clamp the pan so the zoomed image never leaves the screen: with
                                // scale 2 and screenWidth 1080 the limit is (2-1)*1080/2 = 540; if
                                // the sum is 500 and the move is +100, the move is cut to 40 and
                                // the sum pinned at 540, on the side the move would have reached.
                                offsetX = Math.signum(sumOffsetX + offsetX) * offsetXMax - sumOffsetX;
                                sumOffsetX += offsetX;
                            } else {
                                sumOffsetX += offsetX;
                            }
                            if (Math.abs(sumOffsetY + offsetY) > offsetYMax) {
                                offsetY = Math.signum(sumOffsetY + offsetY) * offsetYMax - sumOffsetY;
                                sumOffsetY += offsetY;
                            } else {
                                sumOffsetY += offsetY;
                            }
                            // Skips the renderer call when both axes moved by zero after the slop
                            // check and clamping.
                            if (offsetX == 0 && offsetY == 0)
                                break;
                            // The renderer gets the step for this event, not the running total
                            // kept in sumOffsetX/Y.
                            mRenderer.setOffset(offsetX, offsetY);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Clearing mode here means that a finger left down after a pinch does not pan
                // until a fresh ACTION_DOWN.
                mode = 0;
                break;

            case MotionEvent.ACTION_UP:
                mode = 0;
                break;
        }

        // Saved as the reference point for the next event's step.
        lastX = rawX;
        lastY = rawY;

        // With movement enabled, every event also goes to the scale detector, and its result
        // decides consumption; otherwise FrameLayout's default handling applies.
        if (enableMovement) {
            return scaleGestureDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }

    }

    private class simpleScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Scales only in zoom mode. The span change since preSpan is tracked here rather than
         * relying on the detector's own previous span, which is why false can be returned.
         */
        public boolean onScale(ScaleGestureDetector detector) {

            if (mode == MODE_ZOOM && enableMovement) {
                float span = detector.getCurrentSpan();
                // Span 400 after preSpan 340 adds 60/600 = 0.1, so scale 1.5 becomes 1.6 before
                // clamping.
                scale += (span - preSpan) / SCALE_FACTOR;//人为计算 公式

                if (scale < SCALE_MIN) {
                    scale = SCALE_MIN;
                } else if (scale > SCALE_MAX) {
                    scale = SCALE_MAX;
                }

                preSpan = span;

                // The pivot is set to the view centre (width and height halved by the shift), so
                // zoom grows evenly around the middle.
                T3VideoView.this.setPivotX(T3VideoView.this.getWidth() >> 1);
                T3VideoView.this.setPivotY(T3VideoView.this.getHeight() >> 1);
                T3VideoView.this.setScaleX(scale);
                T3VideoView.this.setScaleY(scale);
            }

            return false;
        }

        /**
         * Sends the negative of the accumulated pan so the renderer returns to centre before zoom
         * changes, then resets the sums and seeds preSpan. A sum of (120, -40) is undone with
         * setOffset(-120, 40). Returning true lets the detector continue the gesture.
         */
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (enableMovement) {
                mRenderer.setOffset(-sumOffsetX, -sumOffsetY);
                sumOffsetX = 0.0f;
                sumOffsetY = 0.0f;
                preSpan = detector.getPreviousSpan();
            }
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addFirstFrameComingListener(FirstFrameComingListener listener) {
        firstFrameListener = listener;
    }

    /**
     * Called on the main thread after the placeholders are hidden for the first frame.
     */
    public interface FirstFrameComingListener {
        void onFirstFrameComingListener();
    }
}
