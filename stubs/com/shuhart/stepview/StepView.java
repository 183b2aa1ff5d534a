// Stand-in for shuhart StepView (not served): a row of numbered step circles with labels, one step current.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps before the current one are drawn done (filled), the current one filled and ringed, later ones
 * grey; done(true) draws every step done. go() ignores steps outside 0..count-1 and switches without animation.
 */
public class StepView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity = getResources().getDisplayMetrics().density;
    private final int mSelectedColor;
    private List<String> mSteps = new ArrayList<>();
    private int mStepsNumber;
    private int mCurrentStep;
    private boolean mDone;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        // The selected colour comes only from the theme's colorPrimary, with a fixed fallback; the
        // library's own StepView styling attributes in attrs are not read by this stub, unlike the
        // library, which takes colours and sizes from them.
        mSelectedColor = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                ? value.data : Color.rgb(0x00, 0x96, 0x88);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the count of unlabelled steps; setSteps replaces it with one labelled step per entry.
     */
    public void setStepsNumber(int number) {
        mSteps = new ArrayList<>();
        mStepsNumber = number;
        invalidate();
    }

    public void setSteps(List<String> steps) {
        mSteps = new ArrayList<>(steps);
        mStepsNumber = steps.size();
        invalidate();
    }

    public void go(int step, boolean animate) {
        if (step >= 0 && step < mStepsNumber) {
            mCurrentStep = step;
            invalidate();
        }
    }

    public void done(boolean isDone) {
        mDone = isDone;
        invalidate();
    }

    public int getCurrentStep() {
        return mCurrentStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom() + (int) (56 * mDensity);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStepsNumber == 0) {
            return;
        }
        float radius = 12 * mDensity;
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mStepsNumber;
        float cy = getPaddingTop() + radius + 2 * mDensity;
        for (int i = 0; i < mStepsNumber; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            boolean reached = mDone || i <= mCurrentStep;
            int color = reached ? mSelectedColor : Color.LTGRAY;
            mPaint.setStrokeWidth(2 * mDensity);
            if (i > 0) {
                mPaint.setColor(color);
                canvas.drawLine(cx - cellWidth + radius, cy, cx - radius, cy, mPaint);
            }
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius, mPaint);
            if (!mDone && i == mCurrentStep) {
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius + 2 * mDensity, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }
            mPaint.setColor(reached ? Color.WHITE : Color.DKGRAY);
            mPaint.setTextSize(12 * mDensity);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
            if (i < mSteps.size()) {
                mPaint.setColor(reached ? mSelectedColor : Color.GRAY);
                canvas.drawText(mSteps.get(i), cx, cy + radius + 16 * mDensity, mPaint);
            }
        }
    }
}
