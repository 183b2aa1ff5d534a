/*
 * Shows a circular 50dp image above a single-line caption as a Tangram cell. The padding and child
 * views are built once in init. postBindView fills the image and text from the cell's extras. When
 * the cell is first initialised, the view registers taps with the cell and reports itself for
 * exposure tracking.
 */
package com.telrelio.chivebox.tangram;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram3.support.ExposureSupport;

public class CustomImageViewWithText extends LinearLayout implements ITangramViewLifeCycle {

    private QMUIRadiusImageView mQMUIRadiusImageView;
    private TextView mTextView;

    public CustomImageViewWithText(Context context) {
        super(context);
        init();
    }

    public CustomImageViewWithText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomImageViewWithText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // These are the view's own starting params, full width and wrapping its content height;
        // the parent may replace them when it adds the view.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = QMUIDisplayHelper.dp2px(getContext(), 15);
        // The padding is 15dp on the left, top and right but only 4dp at the bottom, so the
        // caption sits close to the lower edge.
        setPadding(padding, padding, padding, QMUIDisplayHelper.dp2px(getContext(), 4));

        mQMUIRadiusImageView = new QMUIRadiusImageView(getContext());
        mQMUIRadiusImageView.setBorderWidth(0);
        mQMUIRadiusImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // setCircle crops the square 50dp image into a circle, and CENTER_CROP fills that circle
        // without distortion.
        mQMUIRadiusImageView.setCircle(true);
        addView(mQMUIRadiusImageView, QMUIDisplayHelper.dp2px(getContext(), 50), QMUIDisplayHelper.dp2px(getContext(), 50));

        mTextView = new TextView(getContext());
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setSingleLine(true);
        mTextView.setPadding(0, QMUIDisplayHelper.dp2px(getContext(), 2), 0, 0);
        // With single line and END ellipsize, text wider than the space ends in an ellipsis.
        addView(mTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);

        // Exposure reporting runs only when the cell has a service manager and an ExposureSupport
        // is registered with it; otherwise only the click listener is set. When it runs, it
        // reports this view together with the cell and its position.
        if (cell.serviceManager != null) {
            ExposureSupport exposureServe = cell.serviceManager.getService(ExposureSupport.class);
            if (exposureServe != null) {
                exposureServe.onTrace(this, cell, cell.pos);
            }
        }
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Glide.with(this) ties the load to this view's lifecycle rather than to the whole
        // context.
        Glide.with(this).load(cell.extras.getString("imageUrl")).into(mQMUIRadiusImageView);
        mTextView.setText(cell.extras.getString("text"));
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
