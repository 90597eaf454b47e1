/*
 * Hosts a whiteboard made of a white background image, a drawing surface and a drawing toolbar,
 * stacked in one RelativeLayout and built on the first setParams call that gets a non-null board.
 * Annotation changes pass through it in both directions. Notifications from the
 * MAnnotationInternal listener go to the draw view, and the draw view's add, remove, clear, undo
 * and redo callbacks go back to MAnnotationInternal. Toolbar choices and toolbar visibility go to
 * the draw view and to an outside listener, while taps and zoom gestures are relayed to an
 * IOnTouchEventListener. The canvas color, draw type and created-listener must be set before that
 * first setParams, because only its build step reads them.
 */
package cn.priladex.avd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.LinkedList;

public class WhiteboardView extends RelativeLayout implements MAnnotationInternal.Listener, WhiteboardToolView.DrawToolbarListener
, WhiteboardDrawView.IUploadAnnotationInternalListener, WhiteboardDrawView.IWhiteboardTouchEventNotify{

    private static final String TAG = "WhiteboardView";
    private MWhiteboard.Whiteboard whiteboard;
    private int screenWidth;
    private int screenHeight;
    private Context context;
    private ImageView ivBg;
    public WhiteboardDrawView drawView;
    private MAnnotationInternal annotationInternal;
    public WhiteboardToolView toolView;
    private String userId;
    /**
     * Read only when the draw view is first built in setParams, so changing it later does not
     * reach an existing draw view.
     */
    private DrawType drawType = DrawType.FOLLOW_SETTING_SIZE;
    public IDrawToolbarListener drawToolbarListener;
    private boolean showBgm;
    /**
     * Stays 0 unless setWhiteboardColor accepts a value, and is handed to the draw view only when
     * that view is created.
     */
    private int drawViewCanvasColor;
    private boolean isEnableDraw;
    public OnViewCreatedListener onViewCreatedListener;
    public IOnTouchEventListener touchEventListener;

    private GestureDetector gestureDetector;
    /**
     * Both stay null until the first setParams builds the children, so touches before that bypass
     * gesture detection.
     */
    private MyGestureDetectorListener myGestureDetectorListener;


    public enum DrawType{
        KEEP_WIDTH_HEIGHT_RATIO,
        FOLLOW_SETTING_SIZE,
    }

    public WhiteboardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        // An alpha of zero makes the container itself fully transparent, so only its children
        // paint anything.
        setBackgroundColor(0x00000000);
    }

    /**
     * Sets the canvas color of the draw view; values greater than -1 are ignored.
     * @param color
     */
    public void setWhiteboardColor(int color){
        // A color int with alpha of 0x80 or more has its top bit set and is negative. For example,
        // 0xFFFFFFFF is -1 and is kept, while 0x00FFFFFF is positive and is dropped.
        if(color > -1)
            return;

        this.drawViewCanvasColor = color;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Always replaces any earlier instance and registers this view as its listener, whereas
     * setParams adopts its own argument only when none is set yet.
     */
    protected WhiteboardView setAnnotationInternal(MAnnotationInternal annotationInternal){

        this.annotationInternal = annotationInternal;
        annotationInternal.setListener(this);

        return this;
    }

    /**
     * The id reaches the draw view on every later setParams call, not only the first.
     */
    protected WhiteboardView setUserId(String userId){
        this.userId = userId;
        return this;
    }

    /**
     * draw type
     * @param drawType
     */
    public WhiteboardView setDrawType(DrawType drawType){
        this.drawType = drawType;
        return this;
    }

    /**
     * This and clear() dereference drawView directly, so a setParams call with a non-null board
     * must come first.
     */
    protected void clearPaint(){
        drawView.clearPaint();
    }

    protected void clear(){
        drawView.clear();
    }

    /**
     * The first call with a board creates all child views and wires their callbacks. Each later
     * call only hands the new board, its annotation list and the user id to the existing draw
     * view, and the isEnableDraw flag goes to the draw view each time.
     */
    protected void setParams(MWhiteboard.Whiteboard whiteboard, MAnnotationInternal annotationInternal, boolean isEnableDraw){

        // With a null board nothing changes: no fields are set and no views are created.
        if(whiteboard == null)
            return;

        this.whiteboard = whiteboard;

        // An instance set earlier through setAnnotationInternal takes priority over the argument.
        if(this.annotationInternal ==null){
            this.annotationInternal = annotationInternal;
            this.annotationInternal.setListener(this);
        }

        //set draw data
        if(drawView != null){
           // The annotation list is looked up by the new board's _boardId, so the draw view
           // switches to that board's annotations.
           drawView.setParams(this, whiteboard, this.annotationInternal.getAnnotationList(whiteboard._boardId), isEnableDraw);
           drawView.setUserId(userId);
        }else {

            /*bgm imgview*/
            ivBg = new ImageView(context);
            ivBg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(ivBg);
            // addView gives the child default RelativeLayout.LayoutParams from this parent, which
            // is why the cast succeeds.
            LayoutParams lp_bgm = (LayoutParams) ivBg.getLayoutParams();
            lp_bgm.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivBg.setLayoutParams(lp_bgm);
            ivBg.setBackgroundColor(0xFFFFFFFF);

            // The flag recorded by showBgm or hideBgm before creation is read only here, and those
            // methods set visibility directly afterwards.
            if(showBgm){
                ivBg.setVisibility(VISIBLE);
            }else{
                ivBg.setVisibility(GONE);
            }

            //init draw view
            drawView = new WhiteboardDrawView(context, this, whiteboard, this.annotationInternal.getAnnotationList(whiteboard._boardId), isEnableDraw);
            // Color and draw type are applied only at this point.
            drawView.setWhiteboardColor(drawViewCanvasColor);
            drawView.setUserId(userId);
            drawView.setDrawType(drawType);

            addView(drawView);
            LayoutParams lp = (LayoutParams) drawView.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            drawView.setLayoutParams(lp);

            //init tool view
            toolView = new WhiteboardToolView(context);
            addView(toolView);

            LayoutParams lp2 = (LayoutParams) toolView.getLayoutParams();
            lp2.width = LayoutParams.WRAP_CONTENT;
            lp2.height = LayoutParams.WRAP_CONTENT;
            // The toolbar wraps its content and is pinned bottom-left, with 10dp left and bottom
            // margins converted to pixels.
            lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            //set tool position
            int mgleft = MWhiteboard.DisplayDimension.dp2px(context,10);
            int mgtop = 0;
            int mgbottom = MWhiteboard.DisplayDimension.dp2px(context,10);
            lp2.setMargins(mgleft,mgtop,0,mgbottom);
            toolView.setLayoutParams(lp2);

            // Clickable and focusable state follows this view's visibility at creation time only.
            // When hidden, the toolbar keeps its own default visibility.
            if(getVisibility() == VISIBLE) {
                setClickable(true);
                setFocusable(true);
                toolView.setVisibility(VISIBLE);
                toolView.ll_set_color.setVisibility(GONE);
            }else{
                setClickable(false);
                setFocusable(false);
            }


            // The draw view reports annotation edits and touch events back here, and the toolbar
            // reports its visibility changes.
            drawView.setUpLoadAnnotationCallback(this);
            toolView.setDrawToolViewVisibleListener(this);
            drawView.setTouchEventNotify(this);

            //create gesturedetector
            myGestureDetectorListener = new MyGestureDetectorListener();
            gestureDetector = new GestureDetector(context,myGestureDetectorListener);

            drawView.setVisibility(VISIBLE);

            // keep the background image the same size as the draw view
            drawView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LayoutParams lp1 = (LayoutParams) ivBg.getLayoutParams();
                    // Every layout pass calls this. The early return stops it from calling
                    // setLayoutParams, which requests another layout, once the background already
                    // matches the draw view's size.
                    if(lp1.width == drawView.getWidth() && lp1.height == drawView.getHeight())
                        return;

                    lp1.width = drawView.getWidth();
                    lp1.height = drawView.getHeight();
                    ivBg.setLayoutParams(lp1);
                    ivBg.invalidate();
                }
            });

            // Fires once, at the end of the first build, so a listener set after that point is
            // never called.
            if(onViewCreatedListener != null)
                onViewCreatedListener.onCreated();

        }

    }

    /**
     * Before creation only the flag is recorded; after creation the image's visibility is changed
     * directly and the flag is left as it was.
     */
    public void hideBgm(){
        if(ivBg==null)
            showBgm = false;
        else{
            ivBg.setVisibility(GONE);
        }
    }

    public void showBgm(){
        if(ivBg==null)
            showBgm = true;
        else{
            ivBg.setVisibility(VISIBLE);
        }
    }

    /**
     * show draw tool bar
     * @param visibility
     */
    public void showToolbar(boolean visibility){
        // Before the first setParams there is no toolbar, so the call does nothing.
        if(toolView!=null)
            toolView.setVisibility(visibility ? VISIBLE : GONE);
    }


    public MWhiteboard.Whiteboard getWhiteboard(){
        return whiteboard;
    }

    protected Context getViewContext(){
        return context;
    }

    /**
     * 获取标注的所有修正点
     * @return
     */
    protected LinkedList<String> getLines(){
        // Needs a board from a prior setParams, because whiteboard is dereferenced here.
        return annotationInternal.getAnnotationList(whiteboard._boardId);
    }


    /**
     * set draw tool bar visible listener
     */
    public void setDrawToolViewVisibleListener(IDrawToolbarListener listener){
        // Invoked from isDrawToolbarVisible after the draw view is updated.
        drawToolbarListener = listener;
    }

    public ImageView getBgmView(){
        return ivBg;
    }

    public WhiteboardView setOnViewCreatedListener(OnViewCreatedListener listener){
        onViewCreatedListener = listener;
        return this;
    }

    public void setOnTouchEventListener(IOnTouchEventListener listener){
        touchEventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The detector sees every event for tap detection, but its result is ignored and the
        // superclass decides the return value.
        if(gestureDetector!= null){
            gestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onStartZoomOperation() {
        if(touchEventListener != null){
            touchEventListener.onStartZoomOperation();
        }
    }

    @Override
    public void onStopZoomOperation() {
        if(touchEventListener != null){
            touchEventListener.onStopZoomOperation();
        }
    }

    @Override
    public void onSingleClick() {
        if(touchEventListener != null){
            touchEventListener.onSingleClick();
        }
    }


    /**
     * Turns confirmed single taps on the container into onSingleClick. If the tool drawer is open,
     * the tap is not forwarded and returns false.
     */
    public class MyGestureDetectorListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if(touchEventListener != null){
                // toolView exists whenever this runs, because the detector is created in the same
                // build step as the toolbar.
                if(toolView.isDrawToolViewVisible){
                    return false;
                }else {
                    touchEventListener.onSingleClick();
                    return true;
                }
            }

            return false;
        }
    }


    @Override
    public void onAnnotationDelNotify(String id, String annotationObj) {
        if(drawView!=null){
            drawView.annotationDel(id, annotationObj);
        }
    }

    @Override
    public void onAnnotationAddNotifyStr(String id, String annotationObj) {
        if(drawView!=null){
            drawView.annotationAdd(id, annotationObj);
        }
    }

    @Override
    public void onAnnotationUpdateNotifyStr(String id, String annotationObj) {
        if(drawView!=null){
            drawView.annotationUpdate(id, annotationObj);
        }
    }

    @Override
    public void onAnnotationClearNotify(String boardId, String annotationObj) {
        if(drawView!=null){
            // Both arguments are ignored. The draw view reloads the whole list for the current
            // board instead.
            drawView.updateAnnotation(annotationInternal.getAnnotationList(whiteboard._boardId));
        }
    }


    /**
     * call back for toolbar
     * @param obj
     */
    @Override
    public void onToolbarListener(WhiteboardToolView.DrawToolbarObj obj) {
        // Passes the tool choice from the toolbar straight to the draw view.
        if(drawView!=null){
            drawView.setToolType(obj);
        }
    }


    @Override
    public void isDrawToolbarVisible(boolean isVisible) {
        // The draw view is updated before the outside listener is told.
        if(drawView!=null){
            drawView.setDrawToolViewVisible(isVisible);
        }

        if(drawToolbarListener!=null)
            drawToolbarListener.isDrawToolbarVisibleNotify(isVisible);
    }


    //处理回库
    @Override
    public void onUploadAddAnnotation(String id, String annotationStr) {
        // The draw view's edits are written back to MAnnotationInternal, which in turn notifies
        // this view through the listener methods above.
        if(annotationInternal!=null)
            annotationInternal.addAnnotationObj(id, annotationStr);
    }

    @Override
    public void onUploadRemoveAnnotation(String id, String annotationStr) {
        if(annotationInternal!=null)
            annotationInternal.removeAnnotationObj(id, annotationStr);
    }

    @Override
    public void onClearAnnotations(String boardId) {
        if(annotationInternal!=null)
            annotationInternal.clearAnnotations(boardId);
    }


    @Override
    public void onUndo(String boardId) {
        // Undo and redo are delegated by board id, and any resulting change comes back through the
        // annotation notifications.
        if(annotationInternal!=null)
            annotationInternal.undo(boardId);
    }

    @Override
    public void onRedo(String boardId) {
        if(annotationInternal!=null)
            annotationInternal.redo(boardId);
    }

    public interface IDrawToolbarListener{
        void isDrawToolbarVisibleNotify(boolean isVisible);
    }

    public interface OnViewCreatedListener{
        void onCreated();
    }

    //将手势和点击事件提供到外部可以监听的状态
    public interface IOnTouchEventListener{
        void onStartZoomOperation();
        void onStopZoomOperation();
        void onSingleClick();
    }
}
