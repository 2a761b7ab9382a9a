/*
 * Shared base for the range handler: builds the paints and the two prerendered thumb bitmaps, and
 * turns raw touch events into down, horizontal-move and finish callbacks that the subclass
 * implements. Input enters through onTouch, which the owning view calls for each event. The inner
 * detector remembers the last x so each move callback receives only the change since the previous
 * move.
 */
package com.fensavan.rangechooserlib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;

public abstract class RangechooserBase
{
    protected final float pm_dpi;
    protected final Resources pm_resources;
    protected Paint pm_activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Bitmap pm_controlPoint;
    protected Bitmap pm_controlPointPressed;
    protected Paint pm_disablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchDetector m_touchDetector;
    protected int circleSize;

    /**
     * Order matters here: the thumb bitmaps are rendered while pm_activePaint is still a fill in
     * circleColor, and only afterwards is the same paint turned into a stroke in activerangeColor
     * for drawing the selected segment.
     */
    public RangechooserBase(Context conctext, int circleSize, int rangeStrocksize, int activerangeColor, int rangeColor, int circleColor){
        super();
        Resources resources = conctext.getResources();
        // Screen density scale, used by the subclass to size the touch hit area in
        // device-independent units.
        this.pm_dpi = resources.getDisplayMetrics().density;
        this.pm_resources = resources;
        this.pm_activePaint.setDither(true);
        this.pm_activePaint.setStyle(Paint.Style.FILL);
        this.pm_activePaint.setColor(circleColor);

        this.pm_disablePaint.setDither(true);
        this.pm_disablePaint.setStyle(Paint.Style.STROKE);
        this.pm_disablePaint.setStrokeWidth(rangeStrocksize);
        this.pm_disablePaint.setColor(rangeColor);

        this.circleSize = circleSize;
        this.pm_controlPoint = getcirclebitmap(this.circleSize, this.pm_activePaint);
        Paint tempPaint = new Paint(this.pm_activePaint);
        // The pressed thumb uses a copy of the fill paint with a SCREEN color filter, which
        // lightens it without touching the normal thumb's paint.
        tempPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#60FFFFFF"), PorterDuff.Mode.SCREEN));
        this.pm_controlPointPressed = getcirclebitmap(this.circleSize, tempPaint);

        this.pm_activePaint.setStrokeWidth(rangeStrocksize);
        this.pm_activePaint.setColor(activerangeColor);
        this.pm_activePaint.setStyle(Paint.Style.STROKE);

        this.m_touchDetector = new TouchDetector();
    }
    /**
     * Draws a filled circle touching all four edges of a square bitmap of the given pixel size;
     * the area outside the circle stays transparent.
     */
    public Bitmap getcirclebitmap(int bitmapsize, Paint paint) {
        int sizehalf = bitmapsize/2;
        Bitmap bitmap = Bitmap.createBitmap(bitmapsize, bitmapsize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(sizehalf, sizehalf, sizehalf, paint);
        return bitmap;
    }
    public void onTouch(MotionEvent event) {
        m_touchDetector.onTouchEvent(event);
    }
    protected abstract boolean onTouchDown(MotionEvent event);
    protected abstract boolean onTouchFinished(MotionEvent event);
    protected abstract boolean onTouchMove(MotionEvent event, float pDisplacement);

    private class TouchDetector {
        private final float displacmentOffset;
        private float m_previousPoint;
        private float displacment;
        private TouchDetector() {
            this.displacmentOffset = 0.0f;
            this.m_previousPoint = 0.0f;
            this.displacment = 0.0f;
        }

        public void onTouchEvent(MotionEvent event) {
            switch (event.getAction() & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.m_previousPoint = event.getX();
                    RangechooserBase.this.onTouchDown(event);
                    return;
                case MotionEvent.ACTION_MOVE:
                    float point = event.getX();
                    // Moves with no change in x are dropped. Displacement is previous minus
                    // current x, so a drag to the right is negative: going from 100 to 110 gives
                    // -10.
                    if (((double) Math.abs(this.m_previousPoint - point)) > 0.0d) {
                        this.displacment = this.m_previousPoint - point;
                        this.m_previousPoint = point;
                        RangechooserBase.this.onTouchMove(event, this.displacment);
                        return;
                    }
                    return;
                case MotionEvent.ACTION_UP:
                    // Resetting on up means the next gesture measures from its own down position.
                    this.m_previousPoint = 0.0f;
                    this.displacment = 0.0f;
                    RangechooserBase.this.onTouchFinished(event);
                    return;
                default:
                    return;
            }
        }
    }
}
