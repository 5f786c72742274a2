/*
 * Draws a two-segment ring with a text label at the middle of each segment. setData turns two
 * fractions into degrees and triggers a redraw. onDraw paints both arcs clockwise from the top and
 * places the labels around the centre of the size that onMeasure recorded. The arcs use a fixed
 * box from 13dp to 70dp, so arcs and labels share a centre only when the view is about 83dp wide.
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
 * 自定义环形进度图
 *
 */
public class CircularCartogramView extends View {
    public Paint progressPaint;
    public Paint backgroundPaint;
    public Paint labelPaint;
    public Paint secondLabelPaint;
    public int measuredWidth;
    public int measuredHeight;

    /**
     * Both angles are in degrees; the defaults draw no first segment and a full ring in the second
     * paint.
     */
    public double startAngle = 0;
    public double sweepAngle = 360;
    public String firstLabel = "0%";
    public String secondLabel = "0%";
    public Context context;

    public CircularCartogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(context.getColor(R.color.color_FFF5D9));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(DensityUtil.dp2px( context,20));


        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(context.getColor(R.color.color_EC7A72));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(DensityUtil.dp2px( context,25));
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(context.getColor(R.color.white));
        labelPaint.setTextSize(DensityUtil.sp2px( context,10));

        secondLabelPaint = new Paint();
        secondLabelPaint.setAntiAlias(true);
        secondLabelPaint.setColor(context.getColor(R.color.cartogram_paint));
        secondLabelPaint.setTextSize(DensityUtil.sp2px( context,10));


    }

    public void setData(double startAngle_, double sweepAngle_, String first, String second) {
        // Fractions of a full turn: 0.25 becomes 90 degrees. The second arc starts where the first
        // ends, and nothing stops a sum above 1 from wrapping past the top.
        startAngle = startAngle_ * 360d;
        sweepAngle = sweepAngle_ * 360d;
        firstLabel = first;
        secondLabel = second;
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        float left = DensityUtil.dp2px(context, 13);
        float right = DensityUtil.dp2px(context, 70);
        RectF rectF = new RectF(left, left, right, right);

        // drawArc measures from the 3 o'clock direction, so -90 starts at the top, and startAngle
        // - 90 is exactly where the first arc stops.
        canvas.drawArc(rectF, -90f, (float) startAngle, false, backgroundPaint);
        canvas.drawArc(rectF, (float) (startAngle - 90), (float) sweepAngle, false, progressPaint);

        int centerX = measuredWidth / 2;
        int centerY = measuredHeight / 2;
        // Label angles are segment midpoints measured clockwise from the top, which is why x adds
        // sin and y subtracts cos. With fractions 0.25 and 0.5, the first label sits at 45 degrees
        // and the second at 90 + 90 = 180, straight below the centre.
        double midStartAngle = startAngle / 2d;
        double secondAngle = sweepAngle / 2 + startAngle;

        // The label radius is half the width minus 9dp and 20px. drawText then moves each label
        // 9dp left and 8px down from its point, and the empty-string prefix turns a null label
        // into the text null.
        int labelDistance = measuredWidth / 2 - (DensityUtil.dp2px(context,18) / 2)-20;
        double midStartRadians = Math.toRadians(midStartAngle); // 中点弧度
        double secondRadians = Math.toRadians(secondAngle);
        double startLabelX = centerX + labelDistance * Math.sin(midStartRadians);
        double startLabelY = centerY - labelDistance * Math.cos(midStartRadians);
        double secondLabelX = centerX + labelDistance * Math.sin(secondRadians);
        double secondLabelY = centerY - labelDistance * Math.cos(secondRadians);
        canvas.drawText(""+firstLabel, (float) startLabelX - (DensityUtil.dp2px(context,18)/2), (float) startLabelY+8, labelPaint);
        canvas.drawText(""+secondLabel, (float) secondLabelX- (DensityUtil.dp2px(context,18)/2), (float) secondLabelY+8, secondLabelPaint);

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
