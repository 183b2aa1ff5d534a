/*
 * Provides a Tangram cell view that has no children and draws nothing of its own, so only its
 * size, background and position on screen matter. Binding and unbinding do nothing. The only thing
 * the view does is forward clicks to the cell.
 */
package com.telrelio.chivebox.tangram;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.structure.view.ITangramViewLifeCycle;

public class InvisibleView extends LinearLayout implements ITangramViewLifeCycle {

    private QMUIRadiusImageView mQMUIRadiusImageView;

    public InvisibleView(Context context) {
        super(context);
        init();
    }

    public InvisibleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvisibleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // Even with no content, taps on this area reach the cell, so it can act as an invisible
        // hit region.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
