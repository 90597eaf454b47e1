/*
 * Draws a row of thin vertical bars with rounded ends, centred in the view, that pulse like a
 * voice waveform. setDecibel rebuilds the bar table from a level reading in initData and asks for
 * a redraw. onDraw then paints each bar at a height taken from that table. Each bar holds two end
 * heights, and the three boolean fields act as a step counter that onDraw advances once per draw,
 * so each frame moves the bars one step between those heights and back. The length mode sets
 * whether 15 or 25 bars are built and how wide the row is laid out.
 */
package com.caldanor.icity.web.plugin.voice.view.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.web.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoiceWave extends View {

    /**
     * initData builds 15 bars only for SHORT_TYPE, while onDraw lays out a 150 px row for any
     * value other than LONG_TYPE.
     */
    public static final int SHORT_TYPE = 1;
    public static final int LONG_TYPE = 0;

    private Paint paint;

    /**
     * Rebuilt from scratch on each setDecibel. onDraw reads it in order, so a bar's list position,
     * not its index field, sets its x.
     */
    private List<LineInfo> dataList = new ArrayList<>();

    /**
     * Together the three flags encode which of six animation frames comes next (see onDraw). When
     * all three are false, the next frame draws shortV heights.
     */
    private boolean flag1;
    private boolean flag2;
    private boolean flag3;

    /**
     * Refreshed on every initData call and used only to pick the idle threshold.
     */
    private boolean isHeadSetOn;

    /**
     * Multiplies every stored height before it is drawn.
     */
    private float heightRate = 1.0F;
    private int lengthType = 0; // 长度模式 0-长模式 1-短模式
    private int lineColor; // 波形线颜色

    /**
     * One bar: its 1-based order number and the two end heights onDraw moves between. Heights are
     * unitless; onDraw quarters them and multiplies by scaled density.
     */
    private static class LineInfo implements Serializable {
        int index;
        int longV;
        int shortV;

        public LineInfo(int index, int longV, int shortV) {
            this.index = index;
            this.longV = longV;
            this.shortV = shortV;
        }

        public int getLongV() {
            return longV;
        }

        public void setLongV(int longV) {
            this.longV = longV;
        }

        public int getShortV() {
            return shortV;
        }

        public void setShortV(int shortV) {
            this.shortV = shortV;
        }

    }

    public VoiceWave(Context context) {
        this(context, null);
    }

    public VoiceWave(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clears the skip-drawing flag so onDraw is called for this view.
        setWillNotDraw(false);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VoiceWave);
        lengthType = a.getInt(R.styleable.VoiceWave_waveLengthType, LONG_TYPE); // 默认0-长模式
        lineColor = a.getColor(R.styleable.VoiceWave_waveLineColor, Color.parseColor("#BDC0C5")); // 波形线默认颜色BDC0C5
        a.recycle();
        // Must follow the attribute read, because init copies lineColor into the paint only once.
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke is 1.6 dp converted to pixels. Round caps extend each bar by half the stroke
        // width beyond the computed endpoints.
        paint.setStrokeWidth(DeviceUtil.dp2px(BaseApplication.getInstance(), 1.6F));// 1.6f
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
        // Overrides the 1.0 field initializer, so drawn heights are 80% of the table values.
        heightRate = 0.8F;
    }

    /**
     * postInvalidate may be called from any thread. Each redraw advances the animation one step,
     * so the pulse speed follows how often this is called.
     */
    public void setDecibel(int decibel) {
        initData(decibel);
        postInvalidate();
    }

    /**
     * The value is only stored here. The bar count follows on the next setDecibel, and the row
     * width on the next draw.
     */
    public void setLengthType(int type) {
        this.lengthType = type;
    }

    /***
     * 长模式 25点模式
     * 短模式 15点模式
     *
     * @param decibel 分贝值
     */
    private void initData(int decibel) {
        // The threshold is 70 with a wired headset and 60 otherwise. realHeight maps the excess
        // linearly: with no headset, decibel 105 gives (105-60)/90*100 = 50, so bar 3's longV
        // becomes 85.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        isHeadSetOn = audioManager.isWiredHeadsetOn(); // 是否耳机模式
        int idle = isHeadSetOn ? 70 : 60;
        int realHeight = (int) (((decibel - idle) / 90.0F) * 100);
        // 高度不低于0
        if (realHeight < 0) {
            realHeight = 0;
        }
        // At or above the threshold, the reactive bars add realHeight to their base. Exactly at
        // the threshold realHeight is 0, so bar 3's longV is 35. Below it, the fixed fallback
        // heights after each "?" are used instead.
        boolean streaming = decibel < idle; // 低于阈值时使用默认高度
        if (dataList != null) {
            dataList.clear();
        }
        // Entries with no conditional keep the same heights at every level; only the conditional
        // entries react to the reading.
        dataList.add(new LineInfo(1, 14, 20));
        dataList.add(new LineInfo(2, 16, 21));
        dataList.add(new LineInfo(3, streaming ? 30 : realHeight + 35, 10));
        dataList.add(new LineInfo(4, 18, 25));
        dataList.add(new LineInfo(5, 30, streaming ? 10 : realHeight + 10));
        // Short mode returns after 15 bars; any other mode goes on to build 25.
        if (lengthType == SHORT_TYPE) {
            dataList.add(new LineInfo(6, 22, streaming ? 10 : realHeight + 30));
            dataList.add(new LineInfo(7, streaming ? 12 : realHeight + 40, 20));
            dataList.add(new LineInfo(8, 27, streaming ? 10 : realHeight + 40));
            dataList.add(new LineInfo(9, streaming ? 14 : realHeight + 40, 20));
            dataList.add(new LineInfo(10, 20, streaming ? 10 : realHeight + 30));
            dataList.add(new LineInfo(11, 30, streaming ? 10 : realHeight + 10));
            dataList.add(new LineInfo(12, 16, 20));
            dataList.add(new LineInfo(13, streaming ? 30 : realHeight + 35, 10));
            dataList.add(new LineInfo(14, 14, 20));
            dataList.add(new LineInfo(15, 12, 20));
            return;
        }
        dataList.add(new LineInfo(6, streaming ? 10 : realHeight + 15, 35));
        dataList.add(new LineInfo(7, 30, streaming ? 10 : realHeight + 10));
        dataList.add(new LineInfo(8, streaming ? 16 : realHeight + 40, 20));
        dataList.add(new LineInfo(9, 14, streaming ? 20 : realHeight + 20));
        dataList.add(new LineInfo(10, streaming ? 18 : realHeight + 20, 20));
        dataList.add(new LineInfo(11, 22, streaming ? 10 : realHeight + 30));
        dataList.add(new LineInfo(12, streaming ? 12 : realHeight + 40, 20));
        dataList.add(new LineInfo(13, 26, streaming ? 10 : realHeight + 40));
        dataList.add(new LineInfo(14, streaming ? 16 : realHeight + 40, 20));
        dataList.add(new LineInfo(15, 20, streaming ? 10 : realHeight + 30));
        dataList.add(new LineInfo(16, streaming ? 13 : realHeight + 20, 20));
        dataList.add(new LineInfo(17, 16, streaming ? 20 : realHeight + 20));
        dataList.add(new LineInfo(18, streaming ? 12 : realHeight + 40, 20));
        dataList.add(new LineInfo(19, 30, streaming ? 10 : realHeight + 10));
        dataList.add(new LineInfo(20, streaming ? 15 : realHeight + 20, 20));
        dataList.add(new LineInfo(21, 30, streaming ? 10 : realHeight + 10));
        dataList.add(new LineInfo(22, 13, 20));
        dataList.add(new LineInfo(23, streaming ? 30 : realHeight + 35, 10));
        dataList.add(new LineInfo(24, 14, 20));
        dataList.add(new LineInfo(25, 12, 20));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Bars are 10 px apart, so x is 250 (long mode) or 150 (short mode), and left centres the
        // row. In a 400 px wide view in long mode, left is 200 - 125 = 75, and bar positions run
        // from 75 to 315.
        int offset = 10;
        int x = (lengthType == LONG_TYPE ? 25 : 15) * offset;
        // 初始化起点位置
        int left = getMeasuredWidth() / 2 - x / 2;
        // Moves the origin to the vertical middle, so each bar drawn from +h to -h sits evenly
        // about it.
        canvas.translate(0, getMeasuredHeight() / 2);
        // Flags change only at the last bar, so every bar in a frame uses the same branch. The
        // cycle is shortV, one third, two thirds, longV, two thirds, one third, then back to
        // shortV: six frames.
        for (int position = 0; position < dataList.size(); position++) {
            LineInfo lineInfo = dataList.get(position);
            if (this.flag1) {
                // This is one third of the way from shortV to longV. With shortV 20, longV 14 and
                // rate 0.8, it gives 16 + (11.2-16)/3 = 14.4, truncated to 14.
                int value = (int) (lineInfo.getShortV() * heightRate + (lineInfo.getLongV() * heightRate - lineInfo.getShortV() * heightRate) / 3.0F);
                float linePositionX = offset * position + left;
                // The integer value/2 drops any odd half before the float divide. Value 14 gives
                // 7/2.0 = 3.5, times density, on each side of centre.
                canvas.drawLine(linePositionX, value / 2 / 2.0F * scaledDensity, linePositionX, (-value) / 2 / 2.0F * scaledDensity, this.paint);
                if (position == this.dataList.size() - 1) {
                    this.flag1 = false;
                }
            } else if (this.flag2) {
                if (position == this.dataList.size() - 1) {
                    this.flag2 = false;
                    // While flag3 is still set this is the rising pass, so the next frame reaches
                    // longV. Once flag3 is cleared this is the falling pass, and setting flag1
                    // sends the next frame to one third.
                    if (!this.flag3) {
                        this.flag1 = true;
                    }
                }
                // This is two thirds of the way from shortV toward longV.
                int value = (int) (lineInfo.getLongV() * heightRate - (lineInfo.getLongV() * heightRate - lineInfo.getShortV() * heightRate) / 3.0F);
                float linePositionX = offset * position + left;
                canvas.drawLine(linePositionX, value / 2 / 2.0F * scaledDensity, linePositionX, (-value) / 2 / 2.0F * scaledDensity, this.paint);
            } else if (this.flag3) {
                if (position == this.dataList.size() - 1) {
                    this.flag3 = false;
                    // After the peak frame, flag2 alone leads the falling pass.
                    this.flag2 = true;
                }
                float linePositionX = offset * position + left;
                // Full longV height: longV*heightRate/4 on each side, times density.
                canvas.drawLine(linePositionX, lineInfo.getLongV() * heightRate / 2.0F / 2.0F * scaledDensity, linePositionX, (-lineInfo.getLongV() * heightRate) / 2.0F / 2.0F * scaledDensity, this.paint);
            } else {
                float linePositionX = offset * position + left;
                // Base frame at shortV. For example, shortV 20 gives 20*0.8/4 = 4, times density,
                // on each side.
                canvas.drawLine(linePositionX, lineInfo.getShortV() * heightRate / 2.0F / 2.0F * scaledDensity, linePositionX, (-lineInfo.getShortV() * heightRate) / 2.0F / 2.0F * scaledDensity, this.paint);
                if (position == this.dataList.size() - 1) {
                    // Setting all three starts the next rising pass.
                    this.flag3 = true;
                    this.flag2 = true;
                    this.flag1 = true;
                }
            }
        }
    }

}
