package com.caldanor.playwork.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of a file transfer: the arc shows the progress; inside, two bars while it runs, a
 * triangle while paused, a tick when done and a red cross when it failed.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private Status status = Status.Pause;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Progress in percent, 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    public Status getStatus() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        RectF ring = new RectF(inset, inset, size - inset, size - inset);
        int accent = status == Status.Fail ? Color.parseColor("#F5222D") : Color.parseColor("#2586CD");
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawOval(ring, paint);
        paint.setColor(accent);
        canvas.drawArc(ring, -90, 360f * progress / 100, false, paint);
        float c = size / 2;
        float d = size / 6;
        switch (status) {
            case Loading:
                canvas.drawLine(c - d / 2, c - d, c - d / 2, c + d, paint);
                canvas.drawLine(c + d / 2, c - d, c + d / 2, c + d, paint);
                break;
            case Pause:
                Path play = new Path();
                play.moveTo(c - d / 2, c - d);
                play.lineTo(c + d, c);
                play.lineTo(c - d / 2, c + d);
                play.close();
                canvas.drawPath(play, paint);
                break;
            case Success:
                canvas.drawLine(c - d, c, c - d / 3, c + d * 2 / 3, paint);
                canvas.drawLine(c - d / 3, c + d * 2 / 3, c + d, c - d * 2 / 3, paint);
                break;
            case Fail:
                canvas.drawLine(c - d, c - d, c + d, c + d, paint);
                canvas.drawLine(c + d, c - d, c - d, c + d, paint);
                break;
        }
    }

    public enum Status {
        Loading, Pause, Success, Fail
    }
}
