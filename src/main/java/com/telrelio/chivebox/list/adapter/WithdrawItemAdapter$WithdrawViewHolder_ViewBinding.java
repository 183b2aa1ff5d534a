/*
 * Binds a WithdrawItemAdapter.WithdrawViewHolder's five text fields to the views of a withdrawal
 * row, and clears them again. The constructor looks up each field by id in the source view, naming
 * the field if the view is missing or has the wrong type. unbind nulls the same fields, and can be
 * called only once per binding.
 */
package com.telrelio.chivebox.list.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrelio.chivebox.R;

public class WithdrawItemAdapter$WithdrawViewHolder_ViewBinding implements Unbinder {
  private WithdrawItemAdapter.WithdrawViewHolder target;

  @UiThread
  public WithdrawItemAdapter$WithdrawViewHolder_ViewBinding(WithdrawItemAdapter.WithdrawViewHolder target,
      View source) {
    this.target = target;

    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvSettlementTime = Utils.findRequiredViewAsType(source, R.id.tv_settlement_time, "field 'tvSettlementTime'", TextView.class);
    target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'tvShareMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawItemAdapter.WithdrawViewHolder target = this.target;
    // Calling unbind again after a clear throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is reset first so that any repeated call trips the check above.
    this.target = null;

    target.tvState = null;
    target.tvTitle = null;
    target.tvCreateTime = null;
    target.tvSettlementTime = null;
    target.tvShareMoney = null;
  }
}
