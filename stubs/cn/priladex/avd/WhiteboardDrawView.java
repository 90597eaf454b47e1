// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the whiteboard's canvas: draws the board's strokes and, while the pen is on, adds the strokes drawn by touch.
package cn.priladex.avd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.Locale;

public class WhiteboardDrawView extends View {

    /** Changes made on this canvas, to keep in the board's strokes. */
    public interface IUploadAnnotationInternalListener {
        void onUploadAddAnnotation(String boardId, String annotation);

        void onUploadRemoveAnnotation(String boardId, String annotation);

        void onClearAnnotations(String boardId);

        void onUndo(String boardId);

        void onRedo(String boardId);
    }

    public interface IWhiteboardTouchEventNotify {
        void onStartZoomOperation();

        void onStopZoomOperation();

        void onSingleClick();
    }

    private static final float STROKE_DP = 3f;

    /** Each stroke: "colour|x,y;x,y;..." with x and y as parts of the canvas's width and height. */
    private final LinkedList<String> strokes = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MWhiteboard.Whiteboard board;
    private boolean enableDraw;
    private boolean penOn;
    private int penColor = Color.RED;
    private int canvasColor = Color.WHITE;
    private String userId;
    private WhiteboardView.DrawType drawType;
    private StringBuilder drawing;
    private IUploadAnnotationInternalListener upload;
    private IWhiteboardTouchEventNotify touchNotify;

    public WhiteboardDrawView(Context context, WhiteboardView parent, MWhiteboard.Whiteboard board,
                              LinkedList<String> annotations, boolean enableDraw) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(MWhiteboard.DisplayDimension.dp2px(context, STROKE_DP));
        setParams(parent, board, annotations, enableDraw);
    }

    public void setParams(WhiteboardView parent, MWhiteboard.Whiteboard board, LinkedList<String> annotations,
                          boolean enableDraw) {
        this.board = board;
        this.enableDraw = enableDraw;
        updateAnnotation(annotations);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Only a colour with its high alpha bit set is taken, as the board gives it. */
    public void setWhiteboardColor(int color) {
        if (color < 0) {
            canvasColor = color;
            invalidate();
        }
    }

    public void setDrawType(WhiteboardView.DrawType drawType) {
        this.drawType = drawType;
    }

    public void setUpLoadAnnotationCallback(IUploadAnnotationInternalListener listener) {
        upload = listener;
    }

    public void setTouchEventNotify(IWhiteboardTouchEventNotify listener) {
        touchNotify = listener;
    }

    public void setDrawToolViewVisible(boolean visible) {
        penOn = visible;
    }

    public void setToolType(WhiteboardToolView.DrawToolbarObj obj) {
        String boardId = board == null ? null : board._boardId;
        switch (obj.action) {
            case COLOR:
                penColor = obj.color;
                break;
            case UNDO:
                if (upload != null) {
                    upload.onUndo(boardId);
                }
                break;
            case REDO:
                if (upload != null) {
                    upload.onRedo(boardId);
                }
                break;
            default:
                clear();
                break;
        }
    }

    /** Drops the stroke being drawn. */
    public void clearPaint() {
        drawing = null;
        invalidate();
    }

    /** Clears the board. */
    public void clear() {
        strokes.clear();
        drawing = null;
        if (upload != null && board != null) {
            upload.onClearAnnotations(board._boardId);
        }
        invalidate();
    }

    public void annotationAdd(String boardId, String annotation) {
        strokes.add(annotation);
        invalidate();
    }

    public void annotationDel(String boardId, String annotation) {
        strokes.remove(annotation);
        invalidate();
    }

    public void annotationUpdate(String boardId, String annotation) {
        invalidate();
    }

    public void updateAnnotation(LinkedList<String> annotations) {
        strokes.clear();
        if (annotations != null) {
            strokes.addAll(annotations);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(canvasColor);
        for (String stroke : strokes) {
            draw(canvas, stroke);
        }
        if (drawing != null) {
            draw(canvas, drawing.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDraw || !penOn || getWidth() == 0 || getHeight() == 0) {
            if (event.getAction() == MotionEvent.ACTION_UP && touchNotify != null) {
                touchNotify.onSingleClick();
            }
            return true;
        }
        String point = String.format(Locale.US, "%.4f,%.4f;", event.getX() / getWidth(), event.getY() / getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = new StringBuilder().append(penColor).append('|').append(point);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing != null) {
                    drawing.append(point);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing != null) {
                    String stroke = drawing.append(point).toString();
                    drawing = null;
                    strokes.add(stroke);
                    if (upload != null && board != null) {
                        upload.onUploadAddAnnotation(board._boardId, stroke);
                    }
                }
                break;
            default:
                drawing = null;
                break;
        }
        invalidate();
        return true;
    }

    private void draw(Canvas canvas, String stroke) {
        int bar = stroke.indexOf('|');
        if (bar < 0) {
            return;
        }
        Path path = new Path();
        boolean first = true;
        for (String p : stroke.substring(bar + 1).split(";")) {
            String[] xy = p.split(",");
            if (xy.length != 2) {
                continue;
            }
            float x = Float.parseFloat(xy[0]) * getWidth();
            float y = Float.parseFloat(xy[1]) * getHeight();
            if (first) {
                path.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setColor(Integer.parseInt(stroke.substring(0, bar)));
        canvas.drawPath(path, paint);
    }
}
