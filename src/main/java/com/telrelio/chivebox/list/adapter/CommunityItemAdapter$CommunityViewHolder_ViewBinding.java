/*
 * Wires a CommunityItemAdapter.CommunityViewHolder's eight view fields to views found by id in its
 * row, and nulls them again on unbind. The constructor runs when CommunityViewHolder calls
 * ButterKnife.bind, which finds this class by the holder's binary class name followed by
 * _ViewBinding.
 */
package com.telrelio.chivebox.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.telrelio.chivebox.R;

public class CommunityItemAdapter$CommunityViewHolder_ViewBinding implements Unbinder {
    private CommunityItemAdapter.CommunityViewHolder target;

    @UiThread
    public CommunityItemAdapter$CommunityViewHolder_ViewBinding(CommunityItemAdapter.CommunityViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw IllegalStateException
        // naming the quoted field, so renaming an id in item_community or changing a widget class
        // means changing this binding too.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QMUIRadiusImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", QMUIRoundLinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.imageFloatLayout = Utils.findRequiredViewAsType(source, R.id.image_floatLayout, "field 'imageFloatLayout'", QMUIFloatLayout.class);
        target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityItemAdapter.CommunityViewHolder target = this.target;
        // Unbind works only once: the target reference is cleared first, so a repeat call throws
        // instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvNickname = null;
        target.btnShare = null;
        target.tvContent = null;
        target.imageFloatLayout = null;
        target.tvLeftTime = null;
        target.ivArrow = null;
        target.tvArrow = null;
    }
}
