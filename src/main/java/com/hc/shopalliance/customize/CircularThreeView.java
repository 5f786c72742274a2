/*
 * Draws a three-segment ring with a label at the middle of each segment. setData turns three
 * fractions into degrees, and onDraw lays the arcs end to end clockwise from the top. Labels go on
 * a circle around the centre of the size that onMeasure recorded, while the arcs use a fixed box
 * from 13dp to 70dp. Each segment has its own paint, and the stroke widths shrink from 25dp to
 * 20dp.
 */
package com.hc.shopalliance.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hc.shopalliance.R;

import com.hc.shopalliance.utils.DensityUtil;

/**
 * 自定义三段环形进度图
 *
 */
public class CircularThreeView extends View {
    public Paint firstPaint;
    public Paint secondPaint;
    public Paint thirdPaint;
    public Paint firstLabelPaint;
    public Paint secondLabelPaint;
    public Paint thirdLabelPaint;
    public int measuredWidth;
    public int measuredHeight;

    /**
     * Each default is just under a third of a turn, so three near-equal segments show before
     * setData is called.
     */
    public double firstSweep = 119.88000000000001;
    public double secondSweep = 119.88000000000001;
    public double thirdSweep = 119.88000000000001;
    public String firstLabel = "0%";
    public String secondLabel = "0%";
    public String thirdLabel = "0%";
    public Context context;

    public CircularThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        firstPaint = new Paint();
        firstPaint.setAntiAlias(true);
        firstPaint.setColor(context.getColor(R.color.color_EC7A72));
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setStrokeWidth(DensityUtil.dp2px( context,25));

        secondPaint = new Paint();
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(context.getColor(R.color.color_FF9F45));
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setStrokeWidth(DensityUtil.dp2px( context,23));

        thirdPaint = new Paint();
        thirdPaint.setAntiAlias(true);
        thirdPaint.setColor(context.getColor(R.color.color_FFF5D9));
        thirdPaint.setStyle(Paint.Style.STROKE);
        thirdPaint.setStrokeWidth(DensityUtil.dp2px( context,20));


        firstLabelPaint = new Paint();
        firstLabelPaint.setAntiAlias(true);
        firstLabelPaint.setColor(context.getColor(R.color.white));
        firstLabelPaint.setTextSize(DensityUtil.sp2px( context,10));

        secondLabelPaint = new Paint();
        secondLabelPaint.setAntiAlias(true);
        secondLabelPaint.setColor(context.getColor(R.color.white));
        secondLabelPaint.setTextSize(DensityUtil.sp2px( context,10));

        thirdLabelPaint = new Paint();
        thirdLabelPaint.setAntiAlias(true);
        thirdLabelPaint.setColor(context.getColor(R.color.white));
        thirdLabelPaint.setTextSize(DensityUtil.sp2px( context,10));


    }

    public void setData(double first, double second, double third, String firstString, String secondString, String thirdString) {
        // Fractions of a full turn: 0.5, 0.3 and 0.2 become 180, 108 and 72 degrees. Nothing
        // clamps them, so a sum above 1 makes the later arcs wrap past the top.
        firstSweep = first * 360d;
        secondSweep = second * 360d;
        thirdSweep = third * 360d;
        firstLabel = firstString;
        secondLabel = secondString;
        thirdLabel = thirdString;
        requestLayout();
        invalidate();

    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        float left = DensityUtil.dp2px(context, 13);
        float right = DensityUtil.dp2px(context, 70);
        RectF rectF = new RectF(left, left, right, right);

        // Each arc starts at the sum of the earlier sweeps minus 90, the top in drawArc's angles.
        // With the example above, they start at -90, 90 and 198.
        canvas.drawArc(rectF, -90f, (float) firstSweep, false, firstPaint);
        canvas.drawArc(rectF, (float) (firstSweep - 90), (float) secondSweep, false, secondPaint);
        canvas.drawArc(rectF, (float) (firstSweep + secondSweep - 90), (float) thirdSweep, false, thirdPaint);

        int centerX = measuredWidth / 2;
        int centerY = measuredHeight / 2;
        // Label angles are segment midpoints clockwise from the top: 90, 180 + 54 = 234 and 288 +
        // 36 = 324 for the example fractions.
        double midSweep = thirdSweep / 2 + firstSweep + secondSweep;
        // The label radius is half the measured width minus 9dp and 20px.
        int labelDistance = measuredWidth / 2 - (DensityUtil.dp2px(context,18) / 2)-20;

        double firstRadians = Math.toRadians(firstSweep / 2); // 第一个角度的弧度
        double secondRadians = Math.toRadians(firstSweep + secondSweep / 2); // 中点弧度
        double thirdRadians = Math.toRadians(midSweep);
        // sin gives the horizontal and -cos the vertical part, because angles run clockwise from
        // twelve o'clock; 324 degrees lands up and to the left.
        double firstLabelX = centerX + labelDistance * Math.sin(firstRadians);
        double firstLabelY = centerY - labelDistance * Math.cos(firstRadians);
        double secondLabelX = centerX + labelDistance * Math.sin(secondRadians);
        double secondLabelY = centerY - labelDistance * Math.cos(secondRadians);
        double thirdLabelX = centerX + labelDistance * Math.sin(thirdRadians);
        double thirdLabelY = centerY - labelDistance * Math.cos(thirdRadians);


        // Text is moved 9dp left and 8px down from each point, and the empty-string prefix turns a
        // null label into the text null.
        canvas.drawText(""+firstLabel, (float) firstLabelX -(DensityUtil.dp2px(context,18)/2), (float) firstLabelY+8, firstLabelPaint);
        canvas.drawText(""+secondLabel, (float) secondLabelX -(DensityUtil.dp2px(context,18)/2) , (float) secondLabelY+8, secondLabelPaint);
        canvas.drawText(""+thirdLabel, (float) thirdLabelX -(DensityUtil.dp2px(context,18)/2), (float) thirdLabelY+8, thirdLabelPaint);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are stored whatever their mode, so the view takes exactly the size the parent
        // offers.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
