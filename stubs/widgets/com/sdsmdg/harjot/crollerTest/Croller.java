// Stand-in for the Croller rotary dial (com.sdsmdg.harjot.crollerTest.Croller), which no package
// registry serves. It holds only the members the app calls: a progress of 0..100 set by code or by
// turning the dial with a finger, reported to one CrollerChangeListener.
package com.sdsmdg.harjot.crollerTest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.croller.CrollerChangeListener;

public class Croller extends View {

    /** The dial sweeps 300 degrees clockwise, starting 30 degrees right of straight down. */
    private static final float START = 120f, SWEEP = 300f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int progress;
    private CrollerChangeListener listener;

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getProgress() {
        return progress;
    }

    /** Values outside 0..100 are clamped. The listener hears of the change as the dial does. */
    public void setProgress(int value) {
        int clamped = Math.max(0, Math.min(100, value));
        if (clamped == progress) return;
        progress = clamped;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress);
    }

    public void setOnCrollerChangeListener(CrollerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                setProgress(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The progress the dial shows when a finger is at (x, y); the gap at the bottom counts as an end. */
    private int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        double fromStart = ((angle - START) % 360 + 360) % 360;
        if (fromStart > SWEEP) return fromStart > SWEEP + (360 - SWEEP) / 2 ? 0 : 100;
        return (int) Math.round(fromStart / SWEEP * 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        arc.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, START, SWEEP, false, paint);
        paint.setColor(Color.rgb(0xF2, 0xA9, 0x00));
        canvas.drawArc(arc, START, SWEEP * progress / 100f, false, paint);
    }
}
