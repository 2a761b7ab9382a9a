/*
 * A horizontal two-thumb range slider view that reads its scale, starting selection, sizes and
 * colors from XML attributes, then hands drawing and touch handling to a RangechooserHandler built
 * in onSizeChanged once the pixel size is known. Values set before layout are kept in the fields
 * and pushed into each new handler, so the setters can be called before or after layout. Touch
 * events go to the handler first; while a listener is registered, move events copy the handler's
 * thumb values back into showMin and showMax and report them to the listener.
 */
package com.fensavan.rangechooserlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Rangechooser extends View {
    RangechooserListner rangeListner;
    RangechooserHandler handler;
    /**
     * minValue..maxValue is the full scale and showMin..showMax is the selected sub-range; both
     * pairs are copied into the handler whenever it is rebuilt.
     */
    long minValue = 0;
    long maxValue = 100;
    long showMin = 0;
    long showMax = 100;
    /**
     * In pixels; sets the thumb diameter, the inset of both track ends and the fallback measured
     * size.
     */
    int circleSize = 40;
    int rangeStrocksize = 5;
    int circleColor = Color.parseColor("#000000");
    int activerangeColor = Color.parseColor("#000000");
    int rangeColor = Color.parseColor("#A1A1A1");
    int vWidth;
    int vHeight;
    public Rangechooser(Context context) {
        super(context);
        inIt(context, null);
    }

    public Rangechooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        inIt(context, attrs);
    }

    public Rangechooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inIt(context, attrs);
    }

    public Rangechooser(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inIt(context, attrs);
    }

    public long getShowMin() {
        return this.showMin;
    }

    public long getShowMax() {
        return this.showMax;
    }

    public long getMinValue() {
        return this.minValue;
    }

    public long getMaxValue() {
        return this.maxValue;
    }

    /**
     * Changes only the scale: thumb pixel positions stay where they are, so the values they report
     * are recalculated against the new scale.
     */
    public void setminMax(long min, long max) {
        this.minValue = min;
        this.maxValue = max;
        // before the first layout the handler does not exist yet; onSizeChanged applies the stored values
        if (this.handler != null) {
            this.handler.setMinMax(min, max);
        }
        invalidate();
    }

    /**
     * Moves both thumbs to the given values and notifies any listener at once, even before layout
     * when no handler exists yet.
     */
    public void setShowminMax(long min, long max) {
        this.showMin = min;
        this.showMax = max;
        if (this.handler != null) {
            this.handler.setdefaultvalue(min, max);
        }
        ValueChanged(this.showMin, this.showMax);
        invalidate();
    }

    public void inIt(Context context, AttributeSet attrs) {
        TypedArray ta = null;
        if (attrs != null) {
            ta = context.obtainStyledAttributes(attrs, R.styleable.rangechooserattr);
        }
        // Dimensions come back in pixels, and colors fall back to the field defaults, so an absent
        // attribute keeps them.
        if (ta != null) {
            this.minValue = (long) ta.getInteger(R.styleable.rangechooserattr_minvalue, 0);
            this.maxValue = (long) ta.getInteger(R.styleable.rangechooserattr_maxvalue, 100);
            this.showMin = (long) ta.getInteger(R.styleable.rangechooserattr_defaultmin, 0);
            this.showMax = (long) ta.getInteger(R.styleable.rangechooserattr_defaultmax, 100);
            this.circleSize = (int) ta.getDimension(R.styleable.rangechooserattr_circlesize, 40.0f);
            this.rangeStrocksize = (int) ta.getDimension(R.styleable.rangechooserattr_rangestrocksize, 5.0f);
            this.circleColor = ta.getColor(R.styleable.rangechooserattr_circlecolor, this.circleColor);
            this.rangeColor = ta.getColor(R.styleable.rangechooserattr_rangecolor, this.rangeColor);
            this.activerangeColor = ta.getColor(R.styleable.rangechooserattr_activerangecolor, this.activerangeColor);
            ta.recycle();
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.TRANSPARENT);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        setDrawingCacheEnabled(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.vWidth = w;
        this.vHeight = h;
        // A new handler is built on every size change because its track geometry is fixed at
        // construction; the two calls below restore scale and selection from the stored fields, so
        // after a resize the thumbs sit at the last stored showMin and showMax.
        this.handler = new RangechooserHandler(getContext(), this.vWidth, this.vHeight, this.circleSize, this.rangeStrocksize, this.activerangeColor, this.rangeColor, this.circleColor);
        this.handler.setMinMax(this.minValue, this.maxValue);
        this.handler.setdefaultvalue(this.showMin, this.showMax);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int Wmode = MeasureSpec.getMode(widthMeasureSpec);
        int Hmode = MeasureSpec.getMode(heightMeasureSpec);
        // Any dimension that is not exact is forced to a size derived from circleSize; with 40 px
        // that is width 4*40 = 160 and height 40+20 = 60.
        if (Wmode == MeasureSpec.EXACTLY && Hmode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (Wmode == MeasureSpec.AT_MOST || Wmode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.circleSize * 4, MeasureSpec.EXACTLY);
        }
        if (Hmode == MeasureSpec.AT_MOST || Hmode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.circleSize + (this.circleSize / 2), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        doDraw(canvas);
    }

    private void doDraw(Canvas canvas) {
        RangechooserHandler rangechooserHandler = this.handler;
        if (rangechooserHandler != null) {
            rangechooserHandler.draw(canvas);
        }
    }

    /**
     * Returns true for every event so this view keeps receiving the rest of the gesture after the
     * down.
     */
    public boolean onTouchEvent(MotionEvent event) {
        this.handler.onTouch(event);
        // Only with a listener registered does the parent get told to stop intercepting on down
        // (and allowed again on up), and only then are showMin and showMax refreshed during a
        // drag.
        if (this.rangeListner != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                this.showMin = this.handler.getMinvalue();
                this.showMax = this.handler.getMaxvalue();
                ValueChanged(this.showMin, this.showMax);
            }
        }
        invalidate();
        return true;
    }

    private void ValueChanged(long minvalue, long maxvalue) {
        if (this.rangeListner != null) {
            this.rangeListner.rangeChanged(this, minvalue, maxvalue);
        }
    }

    public void setValulistner(RangechooserListner listner) {
        this.rangeListner = listner;
    }

    public interface RangechooserListner {
        void rangeChanged(View view, long min, long max);
    }
}
