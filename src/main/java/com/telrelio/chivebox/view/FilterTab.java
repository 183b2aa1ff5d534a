/*
 * A filter tab: a rounded pill button with optional small up and down arrow icons at its right
 * edge, built in code by the text constructor. changeState moves between unchecked, checked and
 * double-checked and restyles the button and arrows to match. With both arrows, repeated checks
 * alternate between the two checked states, which decide the highlighted arrow. The other
 * constructors build no child views, so addClickListener and changeState need the text
 * constructor.
 */
package com.telrelio.chivebox.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.telrelio.chivebox.R;

public class FilterTab extends RelativeLayout {
    public static final int STATE_UNCHECK = 0;
    public static final int STATE_CHECK = 1;
    /**
     * Reachable only when the tab has both arrows.
     */
    public static final int STATE_DOUBLE_CHECK = 2;

    ImageView upArrowImageView;
    ImageView downArrowImageView;
    QMUIRoundButton mRoundButton;

    /**
     * Starts unchecked, while initView draws white text on colorPrimary with the up arrow
     * highlighted until changeState first runs.
     */
    public int state=STATE_UNCHECK;


    public String text;
    public boolean hasUpArrow;
    public boolean hasDownArrow;
    /**
     * Set only by the text constructor; initView and changeState read it.
     */
    Context context;

    public FilterTab(Context context) {
        super(context);
    }

    public FilterTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilterTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FilterTab(Context context, String text, boolean hasUpArrow, boolean hasDownArrow) {
        super(context);
        this.context = context;
        this.text = text;
        this.hasUpArrow = hasUpArrow;
        this.hasDownArrow = hasDownArrow;
        initView();
    }

    private void initView() {
        mRoundButton = new QMUIRoundButton(context);
        // The id lets the arrows' ALIGN_RIGHT, ALIGN_TOP and ALIGN_BOTTOM rules find the button.
        mRoundButton.setId(R.id.btn_invite);
        // 设置一个id

        mRoundButton.setText(text);

        mRoundButton.setTextSize(14);
        mRoundButton.setTextColor(Color.WHITE);

        // Right padding grows from 12 dp to 20 dp when there is an arrow, leaving room for the
        // icons laid over the button's right side.
        mRoundButton.setPadding(QMUIDisplayHelper.dp2px(context, 12), QMUIDisplayHelper.dp2px(context, 3), QMUIDisplayHelper.dp2px(context, (hasUpArrow || hasDownArrow) ? 20 : 12), QMUIDisplayHelper.dp2px(context, 3));

        QMUIRoundButtonDrawable qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) mRoundButton.getBackground();
        qmuiRoundButtonDrawable.setIsRadiusAdjustBounds(true);
        qmuiRoundButtonDrawable.setStrokeData(0, null);
        // A single-entry ColorStateList, so the background is colorPrimary in every state.
        qmuiRoundButtonDrawable.setBgData(new ColorStateList(new int[1][1], new int[]{context.getResources().getColor(R.color.colorPrimary)}));
        // 动态添加一个按钮

        RelativeLayout.LayoutParams layoutParaams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, QMUIDisplayHelper.dp2px(context, 25));
        layoutParaams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The button goes in at index 0, so the arrows added after it draw above it.
        addView(mRoundButton, 0, layoutParaams);

        if (hasUpArrow) {
            //向上的带阴影的箭头
            upArrowImageView = new ImageView(context);
            upArrowImageView.setImageDrawable(context.getDrawable(R.drawable.icon_small_up_arrow_seleted));
            RelativeLayout.LayoutParams layoutParaamsUp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParaamsUp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.btn_invite);
            layoutParaamsUp.addRule(RelativeLayout.ALIGN_TOP, R.id.btn_invite);
            // Places the up arrow 6 dp below the button's top edge and 11 dp in from its right
            // edge.
            layoutParaamsUp.setMargins(QMUIDisplayHelper.dp2px(context, 0), QMUIDisplayHelper.dp2px(context, 6), QMUIDisplayHelper.dp2px(context, 11), QMUIDisplayHelper.dp2px(context, 0));
            addView(upArrowImageView, 1, layoutParaamsUp);
        }
        if (hasDownArrow) {
            //向下的带阴影的箭头
            downArrowImageView = new ImageView(context);
            downArrowImageView.setImageDrawable(context.getDrawable(R.drawable.icon_small_down_arrow_unseleted));
            RelativeLayout.LayoutParams layoutParaamsDown = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParaamsDown.addRule(RelativeLayout.ALIGN_RIGHT, R.id.btn_invite);
            layoutParaamsDown.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.btn_invite);
            layoutParaamsDown.setMargins(QMUIDisplayHelper.dp2px(context, 0), QMUIDisplayHelper.dp2px(context, 0), QMUIDisplayHelper.dp2px(context, 11), QMUIDisplayHelper.dp2px(context, 6));
            // Also inserted at index 1, so with both arrows the down arrow sits before the up
            // arrow, and both stay above the button.
            addView(downArrowImageView, 1, layoutParaamsDown);
        }
    }

    public void addClickListener(View.OnClickListener clickListener) {
        mRoundButton.setOnClickListener(clickListener);
    }

    /**
     * Computes the new state, then restyles. With both arrows, calls with true go 0 to 1, 1 to 2,
     * then 2 back to 1; false from any state gives 0. Without both arrows, true always gives 1.
     */
    public void changeState(boolean checked) {
        if (checked) {
            if (hasDownArrow && hasUpArrow) {
                if (state == STATE_DOUBLE_CHECK) {
                    state = STATE_CHECK;
                } else {
                    // Reached only from state 0 or 1, so state never exceeds 2.
                    state += 1;
                }
            } else {
                state = STATE_CHECK;
            }
        } else {
            state = STATE_UNCHECK;
         }
        if (state == STATE_UNCHECK) {
            // Unchecked look: black text, no background fill, arrows hidden; the padding is left
            // as it was.
            mRoundButton.setTextSize(14);
            mRoundButton.setTextColor(Color.BLACK);
            QMUIRoundButtonDrawable qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) mRoundButton.getBackground();
            qmuiRoundButtonDrawable.setIsRadiusAdjustBounds(true);
            qmuiRoundButtonDrawable.setStrokeData(0, null);
            qmuiRoundButtonDrawable.setBgData(null);
            if (hasUpArrow) {
                upArrowImageView.setVisibility(RelativeLayout.GONE);
            }
            if (hasDownArrow) {
                downArrowImageView.setVisibility(RelativeLayout.GONE);
            }
        } else {
            mRoundButton.setTextColor(Color.WHITE);
            // Reapplies the same padding as initView.
            mRoundButton.setPadding(QMUIDisplayHelper.dp2px(context, 12), QMUIDisplayHelper.dp2px(context, 3), QMUIDisplayHelper.dp2px(context, (hasUpArrow || hasDownArrow) ? 20 : 12), QMUIDisplayHelper.dp2px(context, 3));
            QMUIRoundButtonDrawable qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) mRoundButton.getBackground();
            qmuiRoundButtonDrawable.setIsRadiusAdjustBounds(true);
            qmuiRoundButtonDrawable.setStrokeData(0, null);
            qmuiRoundButtonDrawable.setBgData(new ColorStateList(new int[1][1], new int[]{context.getResources().getColor(R.color.colorPrimary)}));
            // With both arrows, checked highlights the up arrow and double-checked highlights the
            // down arrow.
            if (hasUpArrow && hasDownArrow) {
                upArrowImageView.setVisibility(RelativeLayout.VISIBLE);
                downArrowImageView.setVisibility(RelativeLayout.VISIBLE);
                if (state == STATE_CHECK) {
                    upArrowImageView.setImageDrawable(context.getDrawable(R.drawable.icon_small_up_arrow_seleted));
                    downArrowImageView.setImageDrawable(context.getDrawable(R.drawable.icon_small_down_arrow_unseleted));
                } else if(state == STATE_DOUBLE_CHECK){
                    upArrowImageView.setImageDrawable(context.getDrawable(R.drawable.icon_small_up_arrow_unseleted));
                    downArrowImageView.setImageDrawable(context.getDrawable(R.drawable.icon_small_down_arrow_seleted));
                }
            } else if (hasUpArrow) {
                // A single arrow is always shown highlighted while checked.
                upArrowImageView.setVisibility(RelativeLayout.VISIBLE);
                upArrowImageView.setImageDrawable(context.getDrawable(R.drawable.icon_small_up_arrow_seleted));
            }else if(hasDownArrow){
                downArrowImageView.setVisibility(RelativeLayout.VISIBLE);
                downArrowImageView.setImageDrawable(context.getDrawable(R.drawable.icon_small_down_arrow_seleted));
            }
        }
    }
}
