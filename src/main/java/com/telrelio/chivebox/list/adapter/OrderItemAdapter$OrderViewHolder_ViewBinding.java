/*
 * Binds an OrderItemAdapter.OrderViewHolder's seven view fields to the views of an order row, and
 * clears them again. The constructor looks up each field by resource id inside the source view,
 * using the quoted field name as the label if a view is missing or has another type. unbind then
 * sets the same fields to null. Each binding is made once per holder and can be cleared only once.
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

public class OrderItemAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderItemAdapter.OrderViewHolder target;

  @UiThread
  public OrderItemAdapter$OrderViewHolder_ViewBinding(OrderItemAdapter.OrderViewHolder target, View source) {
    // The holder is kept so that unbind can later null the same fields it sets here.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivGoodPhoto = Utils.findRequiredViewAsType(source, R.id.iv_good_photo, "field 'ivGoodPhoto'", QMUIRadiusImageView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvEarnMoney = Utils.findRequiredViewAsType(source, R.id.tv_earn_money, "field 'tvEarnMoney'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemAdapter.OrderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the check above catches any repeated call.
    this.target = null;

    target.tvTitle = null;
    target.tvState = null;
    target.ivGoodPhoto = null;
    target.tvOrderNumber = null;
    target.tvCreateTime = null;
    target.tvEarnMoney = null;
    target.payMoney = null;
  }
}
