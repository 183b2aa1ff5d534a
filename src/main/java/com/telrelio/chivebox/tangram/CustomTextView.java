/*
 * Shows one bold black line of text, left-aligned, as a Tangram cell. The TextView is built once.
 * Every bind sets both its text and its size from the cell's extras, and clicks go to the cell.
 */
package com.telrelio.chivebox.tangram;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.structure.view.ITangramViewLifeCycle;

public class CustomTextView extends LinearLayout implements ITangramViewLifeCycle {

    private Context mContext;
    private TextView mTextView;

    public CustomTextView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT);
        mTextView = new TextView(getContext());
        mTextView.setTextColor(Color.BLACK);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(mTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        mTextView.setText(cell.extras.getString("text"));
        // textSize must be a whole-number string such as "16"; a missing, decimal or non-numeric
        // value makes parseInt throw. The number is applied through the single-argument
        // setTextSize, which treats it as sp.
        mTextView.setTextSize(Integer.parseInt(cell.extras.getString("textSize")));
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
