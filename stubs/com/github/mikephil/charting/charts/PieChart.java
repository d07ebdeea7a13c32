// Stand-in for MPAndroidChart's PieChart: draws the given slices as a ring with a text in its middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's PieChart takes PieData through setData, not setSlices, and also draws a legend,
 * labels and touch highlights.
 */
public class PieChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float[] mValues = new float[0];
    private int[] mColors = new int[0];
    private String mCenterText;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** One slice per value, sized by its share of the sum, in colors[i]. */
    public void setSlices(float[] values, int[] colors) {
        mValues = values;
        mColors = colors;
        invalidate();
    }

    public void setCenterText(String text) {
        mCenterText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0) return;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0;
        for (float value : mValues) total += value;
        float start = -90;
        for (int i = 0; total > 0 && i < mValues.length; i++) {
            float sweep = 360f * mValues[i] / total;
            mPaint.setColor(mColors[i]);
            canvas.drawArc(mOval, start, sweep, true, mPaint);
            start += sweep;
        }

        mPaint.setColor(Color.WHITE);
        // Half-radius hole as in the library's default, minus its translucent outer ring.
        canvas.drawCircle(cx, cy, radius / 2f, mPaint);
        if (mCenterText != null) {
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(radius / 5f);
            canvas.drawText(mCenterText, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
        }
    }
}
