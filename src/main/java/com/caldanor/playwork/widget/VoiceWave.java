/*
 * Draws a row of rounded vertical bars centred in the view whose heights pulse with an input
 * loudness. setDecibel rebuilds dataList, a fixed pattern of 15 or 25 bars each with a long and a
 * short height boosted by the decibel value, then posts a redraw. Each onDraw paints all bars at
 * one phase and, on the last bar, advances the isGrowing, isSettling and isPeaking flags, so
 * successive redraws step the bars between short and long. initData and onDraw are synchronized so
 * the list is not rebuilt mid-draw.
 */
package com.caldanor.playwork.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;

import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.DeviceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoiceWave extends View {
    /**
     * Any value other than SHORT_TYPE builds the 25-bar set in initData, but onDraw centres for 25
     * bars only when the value equals LONG_TYPE.
     */
    public final static int LONG_TYPE = 0;
    public final static int SHORT_TYPE = 1;
    private List<LineInfo> dataList = new ArrayList<>();
    private boolean isGrowing;//是否突然变大
    private boolean isSettling;//是否正在稳定
    private boolean isPeaking;//是否到达峰值
    private Paint paint;
    /**
     * init always sets this to 0.8, so the initial 1 is never drawn with.
     */
    private float heightRate = 1;//越大表示竖线越高
    private int lengthType = LONG_TYPE;
    private int lineColor;
    private boolean isHeadSetOn;//判断耳机是否插上

    public VoiceWave(Context context) {
        this(context, null);
    }

    public VoiceWave(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VoiceWave);
        // lineColor must be read before init(), which hands it to the paint.
        lengthType = typedArray.getInt(R.styleable.VoiceWave_waveLengthType, LONG_TYPE);
        // This fallback colour is used when the layout sets no waveLineColor.
        lineColor = typedArray.getColor(R.styleable.VoiceWave_waveLineColor, Color.parseColor("#BDC0C5"));
        typedArray.recycle();
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DeviceUtil.dp2px(1.6f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
        heightRate = (float) 0.8;
    }

    /**
     * Each call replaces the whole bar set and only queues a redraw; postInvalidate may be called
     * from a non-UI thread.
     */
    public void setDecibel(int decibel) {
        initData(decibel);
        postInvalidate();
    }

    /**
     * Only stored: bars for the new type appear at the next setDecibel, while onDraw uses it for
     * centring at once.
     */
    public void setLengthType(int lengthType) {
        this.lengthType = lengthType;
    }

    /**
     * The silence threshold is 70 with a wired headset and 60 without, and every 0.9 dB above it
     * adds 1 to v. E.g. 105 dB without headset gives v = 45/90*100 = 50, so bar 3's long height
     * becomes 85.
     */
    private synchronized void initData(int decibelMax) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        isHeadSetOn = audioManager.isWiredHeadsetOn();
        int decibel = decibelMax;
        int v;
        int SILENT_DB = isHeadSetOn ? 70 : 60;
        if (decibel > SILENT_DB) {
            v = (int) ((float) (decibel - SILENT_DB) / 90f * 100);
        } else {
            v = 0;
        }
        if (v < 0) {
            v = 0;
        }
        boolean isSilence = false;
        // Only strictly below the threshold is silence; at exactly the threshold v is 0 but
        // non-silent heights apply, e.g. bar 3 gets 35, not 30.
        if (decibel < SILENT_DB) {
            isSilence = true;
        }

        if (dataList != null) {
            dataList.clear();
        }

        //前五条线两种类型共用
        dataList.add(new LineInfo(1, 14, 20));
        dataList.add(new LineInfo(2, 16, 21));
        dataList.add(new LineInfo(3, isSilence ? 30 : 35 + v, 10));
        dataList.add(new LineInfo(4, 18, 25));

        dataList.add(new LineInfo(5, 30, isSilence ? 10 : 10 + v));
        if (lengthType == SHORT_TYPE) {
            dataList.add(new LineInfo(6, 22, isSilence ? 10 : 30 + v));
            dataList.add(new LineInfo(7, isSilence ? 12 : 40 + v, 20));
            dataList.add(new LineInfo(8, 27, isSilence ? 10 : 40 + v));

            dataList.add(new LineInfo(9, isSilence ? 14 : 40 + v, 20));
            dataList.add(new LineInfo(10, 20, isSilence ? 10 : 30 + v));
            dataList.add(new LineInfo(11, 30, isSilence ? 10 : 10 + v));
            dataList.add(new LineInfo(12, 16, 20));

            dataList.add(new LineInfo(13, isSilence ? 30 : 35 + v, 10));
            dataList.add(new LineInfo(14, 14, 20));
            dataList.add(new LineInfo(15, 12, 20));
        } else {
            dataList.add(new LineInfo(6, isSilence ? 10 : 15 + v, 35));
            dataList.add(new LineInfo(7, 30, isSilence ? 10 : 10 + v));
            dataList.add(new LineInfo(8, isSilence ? 16 : 40 + v, 20));

            dataList.add(new LineInfo(9, 14, isSilence ? 20 : 20 + v));
            dataList.add(new LineInfo(10, isSilence ? 18 : 20 + v, 20));
            dataList.add(new LineInfo(11, 22, isSilence ? 10 : 30 + v));
            dataList.add(new LineInfo(12, isSilence ? 12 : 40 + v, 20));

            dataList.add(new LineInfo(13, 26, isSilence ? 10 : 40 + v));
            dataList.add(new LineInfo(14, isSilence ? 16 : 40 + v, 20));
            dataList.add(new LineInfo(15, 20, isSilence ? 10 : 30 + v));
            dataList.add(new LineInfo(16, isSilence ? 13 : 20 + v, 20));

            dataList.add(new LineInfo(17, 16, isSilence ? 20 : 20 + v));
            dataList.add(new LineInfo(18, isSilence ? 12 : 40 + v, 20));
            dataList.add(new LineInfo(19, 30, isSilence ? 10 : 10 + v));
            dataList.add(new LineInfo(20, isSilence ? 15 : 20 + v, 20));

            dataList.add(new LineInfo(21, 30, isSilence ? 10 : 10 + v));
            dataList.add(new LineInfo(22, 13, 20));
            dataList.add(new LineInfo(23, isSilence ? 30 : 35 + v, 10));
            dataList.add(new LineInfo(24, 14, 20));

            dataList.add(new LineInfo(25, 12, 20));
        }
    }

    /**
     * From all flags false, consecutive draws give short, short plus a third of the gap, long
     * minus a third, long, long minus a third, short plus a third, then short again: a six-draw
     * loop. setDecibel does not reset the flags, and an empty list leaves them untouched.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        int space = 10;//每条线的间距
        int mid = (lengthType == LONG_TYPE) ? 25 : 15;//线的数量

        // For a 400 px wide view in LONG_TYPE, leftStart = 200 - 25*10/2 = 75, so bars sit at x =
        // 75, 85 … 315; spacing is not density-scaled, heights are.
        int leftStart = getMeasuredWidth() / 2 - mid * space / 2;

        // With the origin on the vertical middle, each bar runs from +h to -h.
        canvas.translate(0, getMeasuredHeight() / 2);
        for (int i = 0; i < dataList.size(); i++) {
            LineInfo lineInfo = dataList.get(i);
            if (isGrowing) {
                // The int cast and length/2 truncate before scaling: longV 35, shortV 10, rate 0.8
                // gives length 8 + 20/3 = 14, a bar 7*scale tall.
                int length = (int) (lineInfo.getShortV() * heightRate + (lineInfo.getLongV() * heightRate - lineInfo.getShortV() * heightRate) / 3f);
                canvas.drawLine(leftStart + i * space, scale * (length / 2) / 2, leftStart + i * space, -scale * (length / 2) / 2, paint);
                if (i == dataList.size() - 1) {
                    isGrowing = false;
                }
            } else if (isSettling) {
                // Growing is re-armed only once the peak has been drawn (isPeaking false), so on
                // the way up the next draw is the peak and on the way down it is the one-third
                // step.
                if (i == dataList.size() - 1) {
                    isSettling = false;
                    if (!isPeaking) {
                        isGrowing = true;
                    }
                }
                int length = (int) (lineInfo.getLongV() * heightRate - (lineInfo.getLongV() * heightRate - lineInfo.getShortV() * heightRate) / 3f);
                canvas.drawLine(leftStart + i * space, scale * (length / 2) / 2, leftStart + i * space, -scale * (length / 2) / 2, paint);
            } else if (isPeaking) {
                if (i == dataList.size() - 1) {
                    isPeaking = false;
                    isSettling = true;
                }
                canvas.drawLine(leftStart + i * space, (lineInfo.getLongV() * heightRate / 2) / 2 * scale, leftStart + i * space, -(lineInfo.getLongV() * heightRate / 2) / 2 * scale, paint);
            } else {
                // After the last baseline bar all three flags are set, so later draws climb
                // through growing, settling and peaking.
                canvas.drawLine(leftStart + i * space, (lineInfo.getShortV() * heightRate / 2) / 2 * scale, leftStart + i * space, -(lineInfo.getShortV() * heightRate / 2) / 2 * scale, paint);
                if (i == dataList.size() - 1) {
                    isSettling = true;
                    isPeaking = true;
                    isGrowing = true;
                }
            }
        }
    }

    private static class LineInfo implements Serializable {
        int index;
        int longV;//长的线段值
        int shortV;//短的线段值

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
}
