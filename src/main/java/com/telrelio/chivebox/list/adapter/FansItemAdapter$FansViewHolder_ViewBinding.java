/*
 * Connects a FansViewHolder to the views of one inflated row and later releases them. The
 * constructor finds six views under source by id and stores each one in the matching holder field.
 * unbind clears the held holder first, then nulls those same fields, so the holder stops pointing
 * at the row's views.
 */
package com.telrelio.chivebox.list.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.R;

public class FansItemAdapter$FansViewHolder_ViewBinding implements Unbinder {
  private FansItemAdapter.FansViewHolder target;

  @UiThread
  public FansItemAdapter$FansViewHolder_ViewBinding(FansItemAdapter.FansViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // stated class. The quoted field name only appears in that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QMUIRadiusImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'tvShareMoney'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.tvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansItemAdapter.FansViewHolder target = this.target;
    // A second unbind call reaches this throw, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.tvShareMoney = null;
    target.tvRegisterTime = null;
    target.tvFansNumber = null;
  }
}
