/*
 * Shows one rounded image as a Tangram cell, with the corner radius, width, height and image URL
 * all taken from the cell's extras on each bind. The image view is built once when the view is
 * created. postBindView then resizes it and reloads the image on every bind, so a recycled view
 * takes the new cell's values. Clicks on the whole view are handed to the cell.
 */
package com.telrelio.chivebox.tangram;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.structure.view.ITangramViewLifeCycle;

public class CustomImageView extends LinearLayout implements ITangramViewLifeCycle {

    private QMUIRadiusImageView mQMUIRadiusImageView;

    public CustomImageView(Context context) {
        super(context);
        init();
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mQMUIRadiusImageView = new QMUIRadiusImageView(getContext());
        // FIT_XY stretches the image to fill the box that postBindView sets, so the image's aspect
        // ratio is not kept.
        mQMUIRadiusImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // postBindView overwrites these with sizes taken from extras.
        addView(mQMUIRadiusImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // BaseCell is passed as the click listener, so the cell itself handles taps on this view.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // The border is reset on each bind, so only the extras-driven corner radius shapes the
        // image.
        mQMUIRadiusImageView.setBorderWidth(0);
        mQMUIRadiusImageView.setCornerRadius(QMUIDisplayHelper.dp2px(getContext(), cell.extras.getIntValue("CornerRadius")));
        // Child 0 is the only child, the image view added in init, and it holds LinearLayout
        // params because it was added to a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) getChildAt(0).getLayoutParams();
        layoutParams.width = QMUIDisplayHelper.dp2px(getContext(), cell.extras.getIntValue("width"));
        layoutParams.height = QMUIDisplayHelper.dp2px(getContext(), cell.extras.getIntValue("height"));
        // Reassigning the params requests a new layout; changing the fields alone would not resize
        // the view.
        getChildAt(0).setLayoutParams(layoutParams);
        Glide.with(this.getContext()).load(cell.extras.getString("imageUrl")).into(mQMUIRadiusImageView);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
