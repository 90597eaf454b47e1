/*
 * Builds a title bar by inflating a shared header layout into this RelativeLayout and configuring
 * its left button, title, right button and right text from XML attributes. Each constructor
 * funnels into initView. It reads the attributes once into fields, recycles the array, then
 * applies them to the child views. The public setters afterwards act directly on those child
 * views, so they only work once construction has finished.
 */
package com.caldanor.icity.ib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldanor.icity.ib.R;

//自定义标题栏
public class CustomTitleBar extends RelativeLayout {
    /**
     * Child views looked up in the inflated layout. They stay null until initView runs.
     */
    private TextView titleText;
    private TextView rightText;
    private ImageButton leftBtn;
    private ImageButton rightBtn;

    /**
     * These and the fields below hold attribute values read once in initView. Changing them later
     * does not update the views.
     */
    private Boolean isLeftBtnVisible;
    private Boolean isRightBtnVisible;
    private Boolean isRightTvVisible;
    private Boolean isTitleVisible;

    private int leftResId;
    private int rightResId;
    
    private int titleTextColor;

    private float titleTextSize;

    private int backgroundResId;

    private String titleTvContent;
    private String rightTvContent;

    /**
     * initView always overwrites this with the attribute value or 19, so the initializer 3 never
     * reaches the title.
     */
    private int titleLocation = 3;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so creating the bar in code or from XML builds the same layout.
     * With null attrs, each default in initView applies.
     */
    public CustomTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // Each read below falls back to a default when the attribute is absent: left button shown
        // with the back icon, right button and right text hidden, title shown.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomToolBar);
        isLeftBtnVisible = array.getBoolean(R.styleable.CustomToolBar_left_btn_visible, true);
        leftResId = array.getResourceId(R.styleable.CustomToolBar_left_btn_src, R.drawable.base_ic_header_back);
        isRightBtnVisible = array.getBoolean(R.styleable.CustomToolBar_right_btn_visible, false);
        rightResId = array.getResourceId(R.styleable.CustomToolBar_right_btn_src, -1);
        isRightTvVisible = array.getBoolean(R.styleable.CustomToolBar_right_tv_visible, false);
        if (array.hasValue(R.styleable.CustomToolBar_right_tv_text)) {
            rightTvContent = array.getString(R.styleable.CustomToolBar_right_tv_text);
        }
        isTitleVisible = array.getBoolean(R.styleable.CustomToolBar_title_visible, true);
        if (array.hasValue(R.styleable.CustomToolBar_title_text)) {
            titleTvContent = array.getString(R.styleable.CustomToolBar_title_text);
        }
        titleTextColor = array.getColor(R.styleable.CustomToolBar_title_text_color, ContextCompat.getColor(getContext(), R.color.base_header_text_color));

        // getDimension returns pixels, so the 17sp default is converted as well. At a display
        // scale of 2 it becomes 34 px, which is why the size is later applied with
        // COMPLEX_UNIT_PX.
        titleTextSize = array.getDimension(R.styleable.CustomToolBar_title_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        // The value is passed unchanged to setGravity, so the attribute is read as gravity flags.
        titleLocation = array.getInteger(R.styleable.CustomToolBar_title_location, 19);
        backgroundResId = array.getColor(R.styleable.CustomToolBar_barBackground, ContextCompat.getColor(getContext(), R.color.base_header_text_color));
        // hasValue must be read before recycle, because the array cannot be used after it.
        boolean hasBarBackground = array.hasValue(R.styleable.CustomToolBar_barBackground);
        array.recycle();
        // Inflated with no parent, so the layout's own root params are dropped and replaced by
        // those given to addView below.
        View view = View.inflate(getContext(), R.layout.base_layout_title_bar_common,
                null);
        leftBtn = (ImageButton) view.findViewById(R.id.ib_left);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        rightBtn = (ImageButton) view.findViewById(R.id.ib_right);
        rightText = (TextView) view.findViewById(R.id.tv_right);
        LinearLayout headerLayout =  (LinearLayout) view.findViewById(R.id.ll_header_root);
        leftBtn.setVisibility(isLeftBtnVisible ? VISIBLE : GONE);
        rightBtn.setVisibility(isRightBtnVisible ? VISIBLE : GONE);
        rightText.setVisibility(isRightTvVisible ? VISIBLE : GONE);
        titleText.setVisibility(isTitleVisible ? VISIBLE : GONE);

        titleText.setTextColor(titleTextColor);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize);

        // Both strings are still null when their attribute was absent.
        rightText.setText(rightTvContent);
        titleText.setText(titleTvContent);
        titleText.setGravity(titleLocation);
        if (leftResId != -1) {
            leftBtn.setImageResource(leftResId);
        }
        // The right button has no default drawable (-1), so without the attribute it keeps
        // whatever image the layout gives it.
        if (rightResId != -1){
            rightBtn.setImageResource(rightResId);
        }

        // Without the attribute both backgrounds stay unset.
        if (hasBarBackground){
            headerLayout.setBackgroundColor(backgroundResId);
            setBackgroundColor(backgroundResId);
        }
        // The inflated header fills this bar in both directions.
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the text taken from the title_text attribute. Works only after construction, since
     * titleText is set in initView.
     */
    public void setTitleContent(String content) {
        titleText.setText(content);
    }

    public void setRightTextContent(String content){
        rightText.setText(content);
    }
    public void setRightTextClickListener(OnClickListener listener){
        rightText.setOnClickListener(listener);
    }
    /**
     * 设置左边按钮的监听器
     */
    public void setLeftButtonClickListener(OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    /**
     * 设置右边按钮的监听器
     */
    public void setRightButtonClickListener(OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    //组件可见性接口
    public void setLeftButtonVisiable(int visibility){
        leftBtn.setVisibility(visibility);
    }
    public void setIsRightBtnVisible(int visibility){
    	rightBtn.setVisibility(visibility);
    }
    public void setRightBtnResId(int resId){
        rightBtn.setImageResource(resId);
    }
    public void setTitleTextVisiable(int visibility){
        titleText.setVisibility(visibility);
    }
    public void setTitleTextColor(int color){
        titleText.setTextColor(color);
    }
    /**
     * Unlike the attribute path, these size setters take sp values, the unit
     * TextView.setTextSize(float) uses. Passing 17 matches the default title size.
     */
    public void setTitleTextSize(float size){titleText.setTextSize(size);}
    public void setRightTextSize(float size){rightText.setTextSize(size);}
    public void setRightTextVisible(int visibility){rightText.setVisibility(visibility);}
    public void setRightTextColor(int color){rightText.setTextColor(color);}
}
