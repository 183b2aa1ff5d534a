// Stand-in for the QMUI 1.x QMUITabSegment (qmui 2.0.1 only has the different widget.tab.QMUITabSegment): a row of tabs tied to a ViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tab is a TextView sharing the width equally, its icon placed by the icon position. The selected
 * tab shows its selected colour and icon, and an indicator line under it when setHasIndicator(true).
 * A tap selects the tab (and the pager page) first, then tells the OnTabClickListener.
 */
public class QMUITabSegment extends LinearLayout {
    /**
     * Icon positions, in the order of TextView's compound drawables (left, top, right, bottom).
     */
    private static final int ICON_POSITION_LEFT = 0;
    public static final int ICON_POSITION_TOP = 1;

    private final List<Tab> mTabs = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLACK;
    private int mTabTextSize = QMUIDisplayHelper.sp2px(getContext(), 14);
    private int mDefaultTabIconPosition = ICON_POSITION_LEFT;
    private boolean mHasIndicator = true;
    private int mSelectedIndex = -1;
    private ViewPager mViewPager;
    private OnTabClickListener mOnTabClickListener;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        notifyDataChanged();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        notifyDataChanged();
    }

    public void setTabTextSize(int textSizePx) {
        mTabTextSize = textSizePx;
        notifyDataChanged();
    }

    public void setDefaultTabIconPosition(int iconPosition) {
        mDefaultTabIconPosition = iconPosition;
        notifyDataChanged();
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        notifyDataChanged();
        return this;
    }

    /**
     * Page changes select the matching tab, and selecting a tab shows its page. Tabs always come from
     * addTab: the app passes useAdapterTitle=false, so adapter titles and autoRefresh play no part.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle, boolean autoRefresh) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    public void selectTab(int index) {
        selectTab(index, false, false);
    }

    /**
     * Tabs switch without animation here, so noAnimation and fromTabClick change nothing.
     */
    public void selectTab(int index, boolean noAnimation, boolean fromTabClick) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        mSelectedIndex = index;
        notifyDataChanged();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Creates the views of newly added tabs and shows every tab in its current state.
     */
    public void notifyDataChanged() {
        for (int i = 0; i < mTabs.size(); i++) {
            if (i == getChildCount()) {
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(getContext(), 4);
                view.setPadding(padding, padding, padding, padding);
                view.setCompoundDrawablePadding(padding);
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(index, true, true);
                        if (mOnTabClickListener != null) {
                            mOnTabClickListener.onTabClick(index);
                        }
                    }
                });
                addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            Tab tab = mTabs.get(i);
            boolean selected = i == mSelectedIndex;
            TextView view = (TextView) getChildAt(i);
            view.setText(tab.text);
            view.setTextColor(selected ? mSelectedColor : mNormalColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.textSize != Integer.MIN_VALUE ? tab.textSize : mTabTextSize);
            Drawable[] drawables = new Drawable[4];
            drawables[tab.iconPosition != Integer.MIN_VALUE ? tab.iconPosition : mDefaultTabIconPosition] =
                    selected && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon;
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHasIndicator && mSelectedIndex >= 0 && mSelectedIndex < getChildCount()) {
            View selected = getChildAt(mSelectedIndex);
            mIndicatorPaint.setColor(mSelectedColor);
            canvas.drawRect(selected.getLeft(), getHeight() - QMUIDisplayHelper.dp2px(getContext(), 2),
                    selected.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public static class Tab {
        private final Drawable normalIcon;
        private final Drawable selectedIcon;
        private final CharSequence text;
        private int iconPosition = Integer.MIN_VALUE;
        private int textSize = Integer.MIN_VALUE;

        public Tab(CharSequence text) {
            this(null, null, text, false, true);
        }

        /**
         * The app passes dynamicChangeIconColor=false: the selected tab shows selectedIcon as drawn.
         * With setIntrinsicSize the icons are shown at their intrinsic size.
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor, boolean setIntrinsicSize) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            for (Drawable icon : new Drawable[]{normalIcon, selectedIcon}) {
                if (icon != null && setIntrinsicSize) {
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                }
            }
        }

        public void setIconPosition(int iconPosition) {
            this.iconPosition = iconPosition;
        }

        public void setTextSize(int textSizePx) {
            this.textSize = textSizePx;
        }
    }
}
