/*
 * Holds the geometry and state of the two thumbs and maps between pixel positions and values.
 * Point 0 is the lower thumb and point 1 the upper, each an {x, y} array on the vertical centre
 * line; the track spans viewBound, the view inset by circleSize at left and right. setMinMax fixes
 * how much value one pixel stands for, setdefaultvalue places thumbs from values, and getMinvalue
 * and getMaxvalue read values back from positions. The base class's touch callbacks pick a thumb
 * on down, slide it on move and release it on finish.
 */
package com.fensavan.rangechooserlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class RangechooserHandler extends RangechooserBase
{
    private List m_points;
    float vHightC;
    float vWidth;
    float activeAreafullWidth;
    Rect viewBound;
    Rect moveBound;
    float perpixValue;
    long minvalue;
    long maxvalue ;
    private float m_xOffset;
    private float m_yOffset;
    private int m_movePointIndex=-1;

    /**
     * Worked example: width 440 and circleSize 40 give viewBound left 40, right 400 and
     * activeAreafullWidth 360; the thumbs start at the two ends.
     */
    public RangechooserHandler(Context context, int vWidth, int vHeight, int circleSize, int rangeStrocksize, int activerangeColor, int rangeColor, int circleColor)
    {
        super(context, circleSize, rangeStrocksize, activerangeColor, rangeColor, circleColor);
        this.m_points = new ArrayList(2);
        Rect bounds = new Rect(0, 0, vWidth, vHeight);
        this.vWidth = bounds.width();
        this.vHightC = bounds.height()/2f;
        this.activeAreafullWidth = vWidth-(circleSize*2);
        this.viewBound = new Rect(bounds.left + circleSize, bounds.top, bounds.right-circleSize, bounds.bottom);
        // This ratio is replaced as soon as setMinMax is called, which the owning view does right
        // after construction.
        this.perpixValue = (1000*10)/activeAreafullWidth;
        this.m_points.add(new float[] { this.viewBound.left, this.vHightC });
        this.m_points.add(new float[] { this.viewBound.right, this.vHightC });
        this.moveBound = new Rect(this.viewBound);
        // moveBound is viewBound widened by 2 px on each side, a small margin where a drag still
        // counts and snaps to the end.
        this.moveBound.inset(-2, 0);
    }

    public void setMinMax(long minvalue, long maxvalue){
        // With scale 0..100 over 360 px, one pixel is worth 100/360 ≈ 0.278.
        this.perpixValue=((float)(maxvalue-minvalue))/activeAreafullWidth;
        this.minvalue = minvalue;
        this.maxvalue = maxvalue;
    }

    public void setdefaultvalue(long defminvalue, long defmaxvalue){
        if (this.m_points != null && this.m_points.size()>0) {
            // Continuing the example, values 25 and 75 give 40 + 25/0.278 = 130 and 400 - 25/0.278
            // = 310; the y coordinates are left unchanged.
            float defminpro = this.viewBound.left + ((defminvalue-minvalue)/perpixValue);
            float defmaxpro = this.viewBound.right - ((maxvalue-defmaxvalue)/perpixValue);
            ((float[]) this.m_points.get(0))[0] = defminpro;
            ((float[]) this.m_points.get(1))[0] = defmaxpro;
        }
    }

    public int getMinvalue(){
        int pro=0;
        if (this.m_points != null && this.m_points.size()>0) {
            // Reading back x = 130 gives cross 90, and 90*0.278 rounds to 25, plus minvalue 0
            // gives 25.
            float cross = (((float[]) this.m_points.get(0))[0])-this.viewBound.left;
            pro = (int) (minvalue + Math.round(perpixValue * ((cross))));
        }
        return pro;
    }
    public long getMaxvalue(){
        long pro=0;
        if (this.m_points != null && this.m_points.size()>0) {
            float cross = (((float[]) this.m_points.get(1))[0]);
            // Measured from the right end: x = 310 gives 90 px, which rounds to 25, so the result
            // is 100-25 = 75; a negative result is clamped to 0.
            cross=this.viewBound.right - cross;
            pro = Math.round(perpixValue * cross);
        }
        return maxvalue-pro >= 0 ? maxvalue-pro:0;
    }

    public void draw(Canvas canvas) {
        int marginl = circleSize/2;
        int marginr = (int) (vWidth-(circleSize/2));
        // The full-length track is drawn first, then the active paint strokes the closed path
        // between the thumbs over it, then the thumbs go on top.
        canvas.drawLine(marginl,vHightC,marginr,vHightC,super.pm_disablePaint);
        int selectedCPS = this.m_movePointIndex;
        Object[] controlpoints = this.m_points.toArray();
        int controlPointsLength = controlpoints.length;
        float offsetX = this.m_xOffset;
        float offsetY = this.m_yOffset;

        if (controlPointsLength > 0) {
            Paint paintOP = super.pm_activePaint;
            float[] controlPoint = (float[]) controlpoints[0];
            Path path = new Path();
            path.moveTo(offsetX + controlPoint[0], offsetY + controlPoint[1]);
            for (int t = 1; t < controlPointsLength; t++) {
                float[] controlPoint2 = (float[]) controlpoints[t];
                path.lineTo(offsetX + controlPoint2[0], offsetY + controlPoint2[1]);
            }
            path.close();
            canvas.drawPath(path, paintOP);
        }
        Bitmap pointBitmapUnselected = super.pm_controlPoint;
        Bitmap pointBitmapSelected = super.pm_controlPointPressed;
        int width = pointBitmapUnselected.getWidth();
        int height = pointBitmapUnselected.getHeight();
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        for (int a = 0; a < controlPointsLength; a++) {
            float[] controlPoint3 = (float[]) controlpoints[a];
            // Each bitmap is shifted by half its size so it is centred on its point; the thumb
            // being dragged gets the pressed bitmap.
            canvas.drawBitmap(selectedCPS == a ? pointBitmapSelected : pointBitmapUnselected, ((float) Math.round(controlPoint3[0] + offsetX)) - ((float) halfWidth), ((float) Math.round(controlPoint3[1] + offsetY)) - ((float) halfHeight), null);
        }
    }
    protected boolean onTouchDown(MotionEvent e) {
        float ex = e.getX()-this.m_xOffset;
        float ey = e.getY()-this.m_yOffset;
        float density = super.pm_dpi;
        this.m_movePointIndex = -1;
        List list = this.m_points;
        int m = list.size() - 1;
        if (m < 0) {
            return true;
        }
        // Points are tested from last to first and the first one within 20 dp wins, so when both
        // thumbs are in reach the upper one is picked.
        for (int i = m; i >= 0; i--) {
            float bestPoint[] = (float[]) list.get(i);
            double dis = Math.hypot(ex - bestPoint[0], ey - bestPoint[1]);
            double minimuthitbox = (20.0f * density);
            if (minimuthitbox < dis) {
                continue;
            }else{
                this.m_movePointIndex = i;
                break;
            }
        }
        return true;
    }

    /**
     * Clearing the index ends the drag and switches the thumb back to the normal bitmap.
     */
    protected boolean onTouchFinished(MotionEvent e) {
        this.m_movePointIndex = -1;
        return false;
    }

    protected boolean onTouchMove(MotionEvent e, float pDisplacement) {

        int selectedCP = this.m_movePointIndex;
        List controlPoints = this.m_points;

        // Moves with no thumb picked on touch down are ignored.
        if (selectedCP <= -1)
            return false;

        float[] selectedOne = (float[]) controlPoints.get(selectedCP);
        float[] otherPoint =null;
        if(selectedCP==0){
            otherPoint = (float[]) controlPoints.get(selectedCP+1);
        }else {
            otherPoint = (float[]) controlPoints.get(selectedCP - 1);
        }
        float selectedOneX = selectedOne[0]-pDisplacement;
        // Measured towards the other thumb, so a move that lands past it comes out negative.
        int selectedcc = (int) (selectedCP == 0 ? otherPoint[0] - selectedOneX : selectedOneX - otherPoint[0]);
        // Thumbs must stay more than one thumb width apart, on their own sides, or the move is
        // ignored. This keeps them from overlapping or crossing.
        if(selectedcc>pm_controlPoint.getWidth()){
            if(this.moveBound.contains((int)(selectedOneX), (int)selectedOne[1])){
                float[] newPosition = new float[2];
                // Inside the 2 px margin but outside the track, the thumb snaps to its own end of
                // the track.
                if (selectedCP == 0 && !this.viewBound.contains((int) (selectedOneX), (int) selectedOne[1])) {
                    newPosition[0] = this.viewBound.left;
                } else if (selectedCP == 1 && !this.viewBound.contains((int) (selectedOneX), (int) selectedOne[1])) {
                    newPosition[0] = this.viewBound.right;
                }else{
                    newPosition[0] = selectedOne[0] - pDisplacement;
                }
                newPosition[1] = selectedOne[1];
                // The point is replaced with a new array rather than changed in place; draw and
                // the value getters read whichever array is in the list.
                controlPoints.set(selectedCP, newPosition);
            }
        }
        return false;
    }
}
