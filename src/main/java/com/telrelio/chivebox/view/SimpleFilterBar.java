/*
 * Horizontal bar of FilterTab children that acts as a single-choice group. addTab appends each tab
 * with equal weight and registers this bar as its click listener. onClick marks the clicked tab
 * selected, unselects every other tab and reports the selected tab to the one registered listener.
 */
package com.telrelio.chivebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class SimpleFilterBar extends LinearLayout implements View.OnClickListener {
    /**
     * Number of tabs added so far, also used as the insert index, so tabs appear in the order
     * addTab is called.
     */
    private int count = 0;
    private ArrayList<FilterTab> mTabs = new ArrayList<>(4);
    private onTabClickListener mListener;
    public SimpleFilterBar(Context context) {
        super(context);
    }

    public SimpleFilterBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleFilterBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleFilterBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    public void addListener(onTabClickListener listener){
        this.mListener=listener;
    }
    public SimpleFilterBar addTab(FilterTab tab){
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER_VERTICAL;
        // A weight of 1 on every tab shares the bar's width evenly, e.g. four tabs each get a
        // quarter.
        params.weight=1;
        // Every tab after the first is switched to unselected, while the first keeps whatever
        // state it already has.
        if (count!=0)
            tab.changeState(false);
        addView(tab,count,params);
        count++;
        tab.setOnClickListener(this);
        // Registered both as the tab's view listener and through its own addClickListener, so
        // clicks arriving by either route reach onClick.
        tab.addClickListener(this);
        mTabs.add(tab);
        return this;
    }

    @Override
    public void onClick(View v) {
        for (FilterTab tab:mTabs){
            // Matches the tab itself or a direct child of it, so a click on a view inside a tab
            // still selects that tab.
            if (tab==v||v.getParent()==tab){
                tab.changeState(true);
                if (mListener!=null){
                    // The listener hears only about the selected tab, always with true as the
                    // second argument.
                    mListener.onClick(tab,true);
                }
            }else {
                tab.changeState(false);
            }
        }
    }

    public static abstract class onTabClickListener{
        public abstract void onClick(FilterTab tab, boolean interceptEvent);
    }
}
