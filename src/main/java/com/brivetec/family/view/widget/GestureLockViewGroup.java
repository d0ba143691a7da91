package com.brivetec.family.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of points for a gesture password. Points are numbered 1 to 9 row by row; point n
 * sits in the centre of its cell, a third of the width and height, and is hit within a radius of
 * a ninth of the smaller side. Lifting the finger ends the gesture: in EDIT mode the points are
 * reported in drawn order, in VERIFY mode they are compared with the answer, and after five
 * failures in a row the boundary is reported.
 */
public class GestureLockViewGroup extends View {

    private static final int TRY_TIMES = 5;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> choose = new ArrayList<>();
    private GestureEnum gestureType = GestureEnum.EDIT;
    private int[] answer = new int[0];
    private int tryTimes = TRY_TIMES;
    private float lastX;
    private float lastY;
    private OnGestureLockViewListener listener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setGestureType(GestureEnum gestureType) {
        this.gestureType = gestureType;
        tryTimes = TRY_TIMES;
    }

    public void setAnswer(int[] answer) {
        this.answer = answer;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    private float centerX(int id) {
        return ((id - 1) % 3 + 0.5f) * getWidth() / 3;
    }

    private float centerY(int id) {
        return ((id - 1) / 3 + 0.5f) * getHeight() / 3;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 9f;
    }

    /**
     * The point under (x, y), or 0 for none.
     */
    private int pointAt(float x, float y) {
        for (int id = 1; id <= 9; id++) {
            float dx = x - centerX(id);
            float dy = y - centerY(id);
            if (dx * dx + dy * dy <= radius() * radius()) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                choose.clear();
                // Falls through: the touch down may already hit the first point.
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                int id = pointAt(lastX, lastY);
                if (id > 0 && !choose.contains(id)) {
                    choose.add(id);
                    if (listener != null) {
                        listener.onBlockSelected(id);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                finishGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                choose.clear();
                break;
        }
        invalidate();
        return true;
    }

    private void finishGesture() {
        List<Integer> way = new ArrayList<>(choose);
        choose.clear();
        // A touch that hit no point is not a gesture.
        if (listener == null || way.isEmpty()) {
            return;
        }
        if (gestureType == GestureEnum.EDIT) {
            listener.onChooseWay(way);
            return;
        }
        boolean matched = way.size() == answer.length;
        for (int i = 0; matched && i < answer.length; i++) {
            matched = way.get(i) == answer[i];
        }
        if (matched) {
            tryTimes = TRY_TIMES;
        }
        listener.onGestureEvent(matched);
        if (!matched && --tryTimes == 0) {
            listener.onUnmatchedExceedBoundary();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        for (int id = 1; id <= 9; id++) {
            canvas.drawCircle(centerX(id), centerY(id), radius(), paint);
        }
        paint.setColor(Color.rgb(0x3F, 0x9F, 0xE0));
        for (int i = 0; i < choose.size(); i++) {
            int id = choose.get(i);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX(id), centerY(id), radius() / 3, paint);
            // Each point is joined to the next one, the last to the finger.
            float toX = i + 1 < choose.size() ? centerX(choose.get(i + 1)) : lastX;
            float toY = i + 1 < choose.size() ? centerY(choose.get(i + 1)) : lastY;
            canvas.drawLine(centerX(id), centerY(id), toX, toY, paint);
        }
    }

    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onChooseWay(List<Integer> mChoose);

        void onGestureEvent(boolean matched);

        void onUnmatchedExceedBoundary();
    }
}
