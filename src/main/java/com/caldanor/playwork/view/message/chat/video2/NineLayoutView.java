/*
 * A FrameLayout that arranges up to nine children in a grid whose rows and columns depend on how
 * many children it holds. Every add or remove first recomputes rows and columns in
 * generateChildrenLayout, then calls layoutChildrenView to size the cells, stretch this view's own
 * height to fit the rows, and place each child. onSizeChanged records the width and the height a
 * lone child gets. That height is the view's own measured height in float mode and the screen
 * height otherwise. Layout relies on columns having been set by an add or remove, since it starts
 * at zero.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.priladex.manager.view.T3VideoView;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.utils.DeviceUtil;

public class NineLayoutView extends FrameLayout {
    private int totalWidth;
    /**
     * Spacing in pixels between neighbouring cells, used both horizontally and vertically.
     */
    private int gap = 1;
    private int columns;
    private int rows;
    private boolean isFloatMode = false;//是否浮窗模式
    /**
     * Height given to a single child, refreshed in onSizeChanged from either the measured height
     * or screenHeight.
     */
    private int tmpHeight;
    /**
     * Read once in the constructor, so it is not updated if the screen height later changes.
     */
    private int screenHeight;
    private Context context;

    public NineLayoutView(Context context) {
        this(context, null);
    }

    public NineLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.screenHeight = DeviceUtil.getDeviceScreenHeight(context);
    }

    public void setFloatMode(boolean floatMode) {
        isFloatMode = floatMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored; child positions come only from totalWidth, columns and
        // gap.
        layoutChildrenView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change totalWidth is 0, so earlier layout passes produce zero-width
        // cells.
        totalWidth = getMeasuredWidth();
        if (isFloatMode) tmpHeight = getMeasuredHeight();
        else tmpHeight = screenHeight;
        layoutChildrenView();
    }

    /**
     * 通过宽高 gap等计算子view的位置
     */
    private void layoutChildrenView() {
        int childCount = getChildCount();
        if (childCount == 0) return;
        // Cells are square and share the width minus the gaps, rounded down. Example: width 1080
        // with 3 columns gives (1080 - 2) / 3 = 359.
        int childWidth = (totalWidth - gap * (columns - 1)) / columns;
        int childHeight = childWidth;
        // A lone child takes the full width and the whole tmpHeight instead of a square cell.
        if (childCount == 1) {
            //1人时，视频Grid高度占满
            childHeight = tmpHeight;
            childWidth = totalWidth;
        }

        //保证高度宽度正确
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null)
            lp = generateDefaultLayoutParams();
        // This view's own height is set to exactly fit the rows. Example: 2 rows of 359 plus one
        // gap gives 719.
        lp.height = rows * childHeight + (rows - 1) * gap;
        setLayoutParams(lp);

        int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        measureChildren(widthSpec, heightSpec);
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            // A single video outside float mode fills a tall area, so its background image is
            // center-cropped.
            if (v instanceof T3VideoView && childCount == 1 && !isFloatMode) {
                T3VideoView tmpView = (T3VideoView) v;
                tmpView.getBgImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // cur[0] is the row index and cur[1] the column index.
            int cur[] = findPosition(i);
            int left = cur[1] * (childWidth + gap);
            int top = cur[0] * (childHeight + gap);
            // Three children use a 2x2 grid, so the third sits alone in row 1 and is shifted right
            // by half a cell. With width 1080, cells are 539, so left becomes 269.
            if (childCount == 3 && i == childCount - 1) {//布局为三时，最后一个居中
                left += childWidth / 2;
            }
            v.layout(left, top, left + childWidth, top + childHeight);
        }

    }

    /**
     * 获取child在矩阵中的行号和列号
     */
    private int[] findPosition(int count) {
        // Scans the grid for the cell whose row-major index equals count, which amounts to count /
        // columns and count % columns. An index outside rows * columns leaves {0, 0}.
        int re[] = new int[2];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (i * columns + j == count) {
                    re[0] = i;
                    re[1] = j;
                    break;
                }
            }
        }
        return re;
    }

    @Override
    public void removeView(View view) {
        // The shape is recomputed for the reduced count; with zero children columns becomes 0, and
        // layoutChildrenView returns before dividing.
        super.removeView(view);
        generateChildrenLayout(getChildCount());
        layoutChildrenView();
    }

    @Override
    public void addView(View child) {
        if (child == null) {
            LogUtils.d("NineLayout", "(view == null || getChildCount() > 9)");
            return;
        }
        // At most nine children are held; further views are dropped with only a debug log.
        if (getChildCount() >= 9) {
            LogUtils.d("NineLayout", "(view == null || getChildCount() > 9)");
            return;
        }
        // Any layout params the child carried are replaced by defaults, since layoutChildrenView
        // sizes children itself.
        super.addView(child, generateDefaultLayoutParams());
        generateChildrenLayout(getChildCount());
        layoutChildrenView();
    }

    @Override
    public void addView(View child, int index) {
        if (child == null) {
            LogUtils.d("NineLayout", "(view == null || getChildCount() > 9)");
            return;
        }
        if (getChildCount() >= 9) {
            LogUtils.d("NineLayout", "(view == null || getChildCount() > 9)");
            return;
        }
        super.addView(child, index, generateDefaultLayoutParams());
        generateChildrenLayout(getChildCount());
        layoutChildrenView();
    }

    /**
     * 根据child的数量决定布局情况
     */
    private void generateChildrenLayout(int count) {
        // Count to grid mapping: 1 is 1x1, 2 is 1x2, 3 or 4 is 2x2, 5 or 6 is 2x3, and 7 to 9 is
        // 3x3.
        if (count < 3) {//1或者2个
            rows = 1;
            columns = count;
        } else if (count <= 6) {
            rows = 2;
            columns = 3;
            if (count < 5)//3或4
                columns = 2;
        } else {
            rows = 3;
            columns = 3;
        }
    }
}
